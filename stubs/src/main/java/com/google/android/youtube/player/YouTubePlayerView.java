// Stand-in for the YouTube Android Player API's YouTubePlayerView: a TextView that, once
// initialized with a non-empty developer key, hands out a player which shows the id of the video
// it was given as the view's text. No real playback.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Answers on the main thread: success with a player, or DEVELOPER_KEY_INVALID for an empty key. */
    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            } else {
                listener.onInitializationSuccess(this, new Player(), false);
            }
        });
    }

    private class Player implements YouTubePlayer {
        @Override
        public void cueVideo(String videoId) {
            setText(videoId);
        }

        @Override
        public void loadVideo(String videoId) {
            setText(videoId);
        }
    }
}
