// Player library stand-in: the size of a video.
package com.google.android.exoplayer2.video;

public class x {

    public final int a;
    public final int b;
    public final float d;

    public x(int width, int height, float pixelWidthHeightRatio) {
        a = width;
        b = height;
        d = pixelWidthHeightRatio;
    }
}
