package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player (not served; on a phone it drives the
 * YouTube app). Only the members that the app calls.
 */
public interface YouTubePlayer {

    /** Starts playing the video; onPlaying follows on the main looper. */
    void loadVideo(String videoId);

    void setPlaybackEventListener(PlaybackEventListener listener);

    boolean isPlaying();

    /** Reports onPaused. */
    void pause();

    /** Ends playback with onStopped; the player is not used afterwards. */
    void release();

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }
}
