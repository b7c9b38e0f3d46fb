// Player library stand-in: the format of a video track.
package com.google.android.exoplayer2;

public class Format {

    public final int q;
    public final int r;

    public Format(int width, int height) {
        r = width;
        q = height;
    }
}
