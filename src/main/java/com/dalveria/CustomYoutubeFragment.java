/*
 * Hosts a YouTube player in a support fragment whose arguments hold one video id, and reports
 * playback to an optional listener. Nothing starts until init() is called. When initialization
 * succeeds and the player was not restored, the player loads that id and sends play, pause and
 * stop events to the listener set with setPlayPauseListener. The player from that callback is kept
 * in activePlayer, which getYoutubePlayer and destroy read, and activePlayer is null until then.
 */
package com.dalveria;

import android.os.Bundle;
import android.util.Log;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class CustomYoutubeFragment extends YouTubePlayerSupportFragment {
    private YouTubePlayer activePlayer;
    private static final String TAG = "IMDStarYoutubePlayerFra";
    private CustomYoutubePlayerView mListener;


    /**
     * Stores the id under "youtube_url", the key that onInitializationSuccess reads back through
     * getArguments. Fragment arguments survive fragment recreation, which a constructor field
     * would not.
     */
    public static CustomYoutubeFragment newInstance(String youTubeId) {
        CustomYoutubeFragment youtubeFrag = new CustomYoutubeFragment();

        Bundle args = new Bundle();
        args.putString("youtube_url", youTubeId);
        youtubeFrag.setArguments(args);
        Log.d(TAG, "newInstance: " + youTubeId);
        return youtubeFrag;
    }


    public void init() {
        // Initialization is asynchronous, and one of the two callbacks below runs later.
        initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult youTubeInitializationResult) {
                // Shows the library's error dialog for the failure in the host activity, passing
                // 123 as the request code.
                youTubeInitializationResult.getErrorDialog(CustomYoutubeFragment.this.getActivity(), 123).show();
            }

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                YouTubePlayer youTubePlayer, boolean wasRestored) {
                activePlayer = youTubePlayer;
                // When wasRestored is true, the player keeps its own state, so no video is loaded
                // again and no playback listener is attached in this branch.
                if (!wasRestored) {

                    String videoId = getArguments().getString("youtube_url");
                    activePlayer.loadVideo(videoId);
                    youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                        @Override
                        public void onPlaying() {
                            // mListener is null until setPlayPauseListener is called, and events
                            // before that are dropped.
                            if (mListener != null) {
                                mListener.onYoutubePlay();
                            }
                        }

                        @Override
                        public void onPaused() {
                            if (mListener != null) {
                                mListener.onYoutubePause();
                            }
                        }

                        @Override
                        public void onStopped() {
                            if (mListener != null) {
                                mListener.onYoutubeStop();
                            }
                        }

                        // Buffering and seek events are not forwarded to the listener.
                        @Override
                        public void onBuffering(boolean b) {

                        }

                        @Override
                        public void onSeekTo(int i) {
                        }
                    });

                }
            }

        });
    }

    public void destroy() {

        // Requires onInitializationSuccess to have run first, because activePlayer is dereferenced
        // directly.
        if (activePlayer.isPlaying()) {
            activePlayer.pause();
        }
        activePlayer.release();

        onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns null until initialization has succeeded.
     */
    public YouTubePlayer getYoutubePlayer() {
        if (activePlayer != null)
            return activePlayer;
        return null;
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setPlayPauseListener(CustomYoutubePlayerView customYoutubePlayerView) {
        this.mListener = customYoutubePlayerView;
    }


    interface CustomYoutubePlayerView {

        void onYoutubePlay();

        void onYoutubePause();

        void onYoutubeStop();
    }


}
