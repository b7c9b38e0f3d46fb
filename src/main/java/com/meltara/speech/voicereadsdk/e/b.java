package com.meltara.speech.voicereadsdk.e;

import com.google.android.exoplayer2.h1;
import com.google.android.exoplayer2.k1;
import com.meltara.speech.voicereadsdk.component.media.IMediaListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Forwards the player's events to an IMediaListener.
 */
public class b implements k1.e {

    /** The target; while null, nothing is sent. */
    public IMediaListener a;
    /** Whether onPrepared was sent for the current item. */
    public AtomicBoolean b = new AtomicBoolean(false);

    public b(IMediaListener listener) {
        a = listener;
    }

    /** Called before the source changes. */
    public void a() {
        b.set(false);
    }

    public void a(IMediaListener listener) {
        a = listener;
    }

    @Override
    public void onPlayerError(h1 error) {
        if (a != null) {
            a.onError(error.errorCode);
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (a == null) {
            return;
        }
        // 3 and 4 are the player's ready and ended states. compareAndSet limits onPrepared to one
        // per item. A later ready state, after buffering or on the next playlist item, sends
        // nothing until a() resets the flag. onCompletion is never gated this way.
        if (playbackState == 3 && b.compareAndSet(false, true)) {
            a.onPrepared();
        } else if (playbackState == 4) {
            a.onCompletion();
        }
    }
}
