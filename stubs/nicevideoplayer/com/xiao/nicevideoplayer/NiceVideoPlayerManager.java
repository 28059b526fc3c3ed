// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer.NiceVideoPlayerManager), which Maven Central does not serve.
package com.xiao.nicevideoplayer;

/**
 * Remembers the player last set up, so it can be released.
 */
public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager sInstance;
    private NiceVideoPlayer mVideoPlayer;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    public void releaseNiceVideoPlayer() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
    }

    /**
     * The library leaves full screen or the small window here and returns true. This stand-in has
     * neither, so the back press is never consumed.
     */
    public boolean onBackPressd() {
        return false;
    }
}
