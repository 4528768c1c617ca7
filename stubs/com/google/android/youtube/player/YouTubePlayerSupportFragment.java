package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API's support fragment (not served; on a phone it
 * drives the YouTube app). Its view is a plain placeholder that shows the id of the video it was
 * asked to load; its player keeps the playing state and reports the playback events.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private TextView screen;
    private YouTubePlayer.OnInitializedListener pending;

    /** Hands the listener a player once this fragment's view exists, as the real one waits. */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored here, unlike the real API.
        pending = listener;
        if (screen != null) {
            start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setGravity(Gravity.CENTER);
        screen.setBackgroundColor(0xFF000000);
        screen.setTextColor(0xFFFFFFFF);
        screen.setText("YouTube player");
        return screen;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pending != null) {
            start();
        }
    }

    private void start() {
        YouTubePlayer.OnInitializedListener listener = pending;
        pending = null;
        // This always succeeds here and is never restored. The real fragment can call
        // onInitializationFailure instead, for example without the YouTube app.
        listener.onInitializationSuccess(this, new Player(), false);
    }

    private class Player implements YouTubePlayer {
        private PlaybackEventListener listener;
        private boolean playing;

        @Override
        public void loadVideo(String videoId) {
            screen.setText("Video: " + videoId);
            playing = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (playing && listener != null) {
                        listener.onPlaying();
                    }
                }
            });
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void pause() {
            playing = false;
            if (listener != null) {
                listener.onPaused();
            }
        }

        @Override
        public void release() {
            playing = false;
            if (listener != null) {
                listener.onStopped();
            }
            listener = null;
        }
    }
}
