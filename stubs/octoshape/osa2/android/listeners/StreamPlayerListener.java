/*
 * Stand-in for the streaming client library, which no registry serves: written from
 * MiniAndroidPlayer's calls, with only the members that it uses.
 */
package octoshape.osa2.android.listeners;

public interface StreamPlayerListener {

    void gotUrl(String url, long duration, MediaPlayerListener onMediaPlaybackStartedListener);

    void resolvedOsaSeek(boolean succeeded, long seekTimeMS, String streamURL);

    void resolvedNativeSeek(boolean succeeded, String streamURL);

    void resolvedNoSeek(boolean succeeded, String streamURL);

    void gotNewOnDemandStreamDuration(long newStreamDuration);
}
