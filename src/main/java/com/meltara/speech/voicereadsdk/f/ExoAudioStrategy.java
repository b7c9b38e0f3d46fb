/*
 * Wraps one x1 player behind IAudioStrategy, creating it on the first init and then giving it one
 * URL at a time. setMediaUrl turns a URL into a g0 source through a t factory with 15-second
 * settings, passes it to H0, calls t0 and records the URL as current. An optional b adapter wraps
 * the IMediaListener; it is registered on the player once and later only retargeted. init must run
 * before most calls because they use player directly, and release only acts when given the Context
 * stored by init.
 */
package com.meltara.speech.voicereadsdk.f;

import android.content.Context;

import com.google.android.exoplayer2.audio.d;
import com.google.android.exoplayer2.n;
import com.google.android.exoplayer2.source.g0;
import com.google.android.exoplayer2.upstream.r;
import com.google.android.exoplayer2.upstream.t;
import com.google.android.exoplayer2.upstream.u;
import com.google.android.exoplayer2.x0;
import com.google.android.exoplayer2.x1;
import com.meltara.speech.voicereadsdk.component.media.IMediaListener;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.e.b;

public class ExoAudioStrategy implements IAudioStrategy {

    public Context context;
    public x1 player;
    public d audioAttributes;
    public String currentPlayUrl;
    /**
     * Null until setMediaListener gets a non-null listener; init with a Context already held and a
     * matching release set it back to null.
     */
    public b listenerAdapter;

    @Override
    public void init(Context context) {
        // A second init while a Context is held keeps the existing player and attributes. It
        // unregisters the adapter and only swaps the stored Context, so a later setMediaListener
        // builds and registers a new adapter.
        if (this.context != null) {
            if (listenerAdapter != null) {
                player.y0(listenerAdapter);
                listenerAdapter = null;
            }
            this.context = context;
            return;
        }
        this.context = context;
        audioAttributes = new d.b()
                .b(2)
                .c(1)
                .a();
        player = new x1.b(context).z();
        player.F0(audioAttributes, false);
        player.G0(false);
    }

    @Override
    public void play(String url) {
        // t is called before the new source is set only when o reports true.
        if (player.o()) {
            player.t();
        }
        setMediaUrl(url);
        player.q();
    }

    @Override
    public void play() {
        player.q();
    }

    @Override
    public void setMediaUrl(String url) {
        // The adapter's a() runs before any new source or error is produced for this URL.
        if (listenerAdapter != null) {
            listenerAdapter.a();
        }

        g0 mediaSource = null;
        // A source is built only while a Context is held, between init and a matching release. The
        // meter and data source factory are created again for every URL, and 15 * 1000 gives 15000
        // for both c and d.
        if (context != null) {
            r bandwidthMeter = new r.b(context).a();
            t dataSourceFactory = new t(context, bandwidthMeter, new u.b()
                    .e("exoplayer-codelab")
                    .c(15 * 1000)
                    .d(15 * 1000)
                    .b(true));

            mediaSource = new g0.b(dataSourceFactory).b(
                    new x0.c().f(url).a());
        }

        // Without a Context the URL is not stored and the player is not touched. The listener
        // instead gets n.g applied to a bare RuntimeException and 1003.
        if (mediaSource == null) {
            if (listenerAdapter != null) {
                listenerAdapter.onPlayerError(n.g(new RuntimeException(), 1003));
            }
        } else {
            currentPlayUrl = url;
            player.H0(mediaSource);
            player.t0();
        }
    }

    @Override
    public String getCurrentPlayUrl() {
        return currentPlayUrl;
    }

    @Override
    public long getDuration() {
        return player.m0();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public boolean pause() {
        // The value is read before p is called, so the caller gets the state from before the
        // pause.
        boolean playWhenReady = player.getPlayWhenReady();
        player.p();
        return playWhenReady;
    }

    @Override
    public void replay() {
        int playbackState = player.c();
        // q runs only when o reports false and the state from c is not 1.
        if (!player.o() && playbackState != 1) {
            player.q();
        }
    }

    @Override
    public boolean canPlay() {
        return player.getPlaybackState() != 1;
    }

    @Override
    public boolean isPlaying() {
        return player.o();
    }

    @Override
    public void stop() {
        // The URL is cleared even when o is false and t is skipped.
        currentPlayUrl = null;
        if (player.o()) {
            player.t();
        }
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        player.I0(repeatMode);
    }

    @Override
    public void setDeviceMuted(boolean muted) {
        player.O0(muted ? 0.0F : 1.0F);
    }

    @Override
    public void setMediaListener(IMediaListener listener) {
        // The first non-null listener creates and registers the adapter, and a null one is ignored
        // at that point. Later calls only retarget its a field, even to null, and reset its b flag
        // to false, so this path never registers a second adapter.
        if (listenerAdapter == null) {
            if (listener != null) {
                listenerAdapter = new b(listener);
                player.c0(listenerAdapter);
            }
        } else {
            listenerAdapter.a = listener;
            listenerAdapter.b.set(false);
        }
    }

    @Override
    public void clearMediaListener(IMediaListener listener) {
        // Compared by identity with the wrapped listener; the adapter stays registered on the
        // player.
        if (listenerAdapter != null && listenerAdapter.a == listener) {
            listenerAdapter.a(null);
        }
    }

    @Override
    public void release(Context context) {
        // Identity check: a different Context leaves the adapter, player and stored Context
        // unchanged.
        if (this.context == context) {
            if (listenerAdapter != null) {
                player.y0(listenerAdapter);
                listenerAdapter = null;
            }
            player.u0();
            this.context = null;
        }
    }

}
