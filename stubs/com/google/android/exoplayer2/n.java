// Player library stand-in: the player's own playback error.
package com.google.android.exoplayer2;

public class n extends h1 {

    private n(Throwable cause, int errorCode) {
        super(cause, errorCode);
    }

    public static n g(RuntimeException cause, int errorCode) {
        return new n(cause, errorCode);
    }
}
