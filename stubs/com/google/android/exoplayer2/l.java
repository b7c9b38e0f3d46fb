// Player library stand-in: the renderers factory (nothing renders here).
package com.google.android.exoplayer2;

import android.content.Context;

public class l {

    public l(Context context) {
    }

    /**
     * Does nothing here. In ExoPlayer it turns off asynchronous codec queueing in the renderers it
     * builds.
     */
    public void forceDisableMediaCodecAsynchronousQueueing() {
    }
}
