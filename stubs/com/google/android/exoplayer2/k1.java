// Player library stand-in: the player's listener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.video.x;

/**
 * Declares just three listener callbacks, each an empty default body.
 */
public interface k1 {

    interface e {
        default void onPlayerError(h1 error) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onVideoSizeChanged(x videoSize) {
        }
    }
}
