/*
 * Stand-in for the streaming client library, which no registry serves: written from
 * MiniAndroidPlayer's calls, with only the members that it uses.
 */
package octoshape.osa2.android;

import android.net.Uri;

import octoshape.osa2.Problem;
import octoshape.osa2.android.listeners.MediaPlayerListener;
import octoshape.osa2.android.listeners.StreamPlayerListener;
import octoshape.osa2.listeners.MultiStreamInfoListener;
import octoshape.osa2.listeners.ProblemListener;
import octoshape.osa2.listeners.StreamInfoListener;

/**
 * Plays one octoshape:// link: it resolves the link to the same host and path over http, which
 * the platform MediaPlayer plays.
 */
public class StreamPlayer {

    /** The duration handed on for a live stream, whose length is unknown. */
    private static final long LIVE = -1;

    private final String link;
    private ProblemListener problemListener;
    private StreamInfoListener streamInfoListener;
    private StreamPlayerListener listener;
    private boolean closed;

    StreamPlayer(String link) {
        this.link = link;
    }

    public void setProblemListener(ProblemListener problemListener) {
        this.problemListener = problemListener;
    }

    public void setStreamInfoListener(StreamInfoListener streamInfoListener) {
        this.streamInfoListener = streamInfoListener;
    }

    public void setMultiStreamInfoListener(MultiStreamInfoListener multiStreamInfoListener) {
        // A plain http stream has one bitrate and no alternatives to report.
    }

    public void setListener(StreamPlayerListener listener) {
        this.listener = listener;
    }

    public void requestPlay() {
        Uri uri = Uri.parse(link);
        if (!"octoshape".equals(uri.getScheme()) || uri.getPath() == null || uri.getPath().length() <= 1) {
            report(new Problem("StreamUnavailable", "This stream is currently unavailable: " + link));
            return;
        }
        final String url = uri.buildUpon().scheme("http").build().toString();
        listener.gotUrl(url, LIVE, new MediaPlayerListener() {
            @Override
            public void onMediaPlaybackStarted() {
                info(url, "playing");
            }

            @Override
            public void onMediaPlaybackCompleted() {
                info(url, "completed");
            }
        });
    }

    /** Stops the stream, reports it as stopped by the user, then runs done when it is given. */
    public void close(Runnable done) {
        if (!closed) {
            closed = true;
            report(new Problem("userstop", "The stream was stopped"));
        }
        if (done != null) {
            done.run();
        }
    }

    private void report(Problem problem) {
        if (problemListener != null) {
            problemListener.gotProblem(problem);
        }
    }

    private void info(String url, String status) {
        if (streamInfoListener != null) {
            streamInfoListener.gotStreamInfo(url, status);
        }
    }
}
