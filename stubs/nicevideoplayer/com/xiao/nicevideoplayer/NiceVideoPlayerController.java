// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer.NiceVideoPlayerController), which Maven Central does not serve.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view laid over the player (title, cover, controls).
 */
public abstract class NiceVideoPlayerController extends FrameLayout {

    public NiceVideoPlayerController(Context context) {
        super(context);
    }
}
