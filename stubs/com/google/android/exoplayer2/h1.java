// Player library stand-in: a playback error and its code.
package com.google.android.exoplayer2;

public class h1 extends Exception {

    public final int errorCode;

    public h1(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
