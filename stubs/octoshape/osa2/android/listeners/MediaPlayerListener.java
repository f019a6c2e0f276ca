/*
 * Stand-in for the streaming client library, which no registry serves: written from
 * MiniAndroidPlayer's calls, with only the members that it uses.
 */
package octoshape.osa2.android.listeners;

/**
 * Told by the app when the platform player starts and completes the URL that it was given.
 */
public interface MediaPlayerListener {

    void onMediaPlaybackStarted();

    void onMediaPlaybackCompleted();
}
