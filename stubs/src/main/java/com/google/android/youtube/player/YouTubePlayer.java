// Stand-in for the YouTube Android Player API's YouTubePlayer: the player handed to
// OnInitializedListener, with the Provider that produced it. No real playback.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    /** Cues the video without playing it. */
    void cueVideo(String videoId);

    /** Loads the video and starts it. */
    void loadVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }
}
