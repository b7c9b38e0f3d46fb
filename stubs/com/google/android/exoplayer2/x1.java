// Player library stand-in (see README): a real playlist, state, clock and listeners; media facts come from
// android.media.MediaExtractor. It decodes, renders and plays nothing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.google.android.exoplayer2.audio.d;
import com.google.android.exoplayer2.source.g0;
import com.google.android.exoplayer2.video.x;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads items and ends them through Handler posts on the main looper, whereas the library does
 * this work on its own playback thread. A Robolectric test therefore moves this player only by
 * idling the main looper.
 */
public class x1 {

    private static final long TIME_UNSET = -9223372036854775807L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable load = this::load;
    private final Runnable reachEnd = this::reachEnd;
    private final List<k1.e> listeners = new ArrayList<>();
    private final List<g0> playlist = new ArrayList<>();
    private int index;
    private boolean playWhenReady;
    private int state = 1;
    private int repeatMode;
    private float volume = 1f;
    private Object videoOutput;
    private long durationMs = TIME_UNSET;
    private Format videoFormat;
    /** The position at the SystemClock time positionSinceMs. */
    private long positionMs;
    private long positionSinceMs;

    public static class b {

        public b(Context context) {
        }

        public b(Context context, l renderersFactory) {
        }

        public x1 z() {
            return new x1();
        }
    }

    // F0, G0, L0: only a device uses them.
    public void F0(d audioAttributes, boolean handleAudioFocus) {
    }

    public void G0(boolean handleAudioBecomingNoisy) {
    }

    public void L0(int videoScalingMode) {
    }

    public void M0(SurfaceHolder holder) {
        videoOutput = holder;
    }

    public void i0(SurfaceHolder holder) {
        if (holder == videoOutput) {
            videoOutput = null;
        }
    }

    public void N0(TextureView textureView) {
        videoOutput = textureView;
    }

    public void c0(k1.e listener) {
        listeners.add(listener);
    }

    public void y0(k1.e listener) {
        listeners.remove(listener);
    }

    public void H0(g0 mediaSource) {
        playlist.clear();
        playlist.add(mediaSource);
        forgetItem();
    }

    public void d0(g0 mediaSource) {
        playlist.add(mediaSource);
    }

    public void d() {
        playlist.clear();
        forgetItem();
    }

    public void s(int windowIndex) {
        index = windowIndex;
        moveTo(0);
        if (state != 1) {
            t0();
        }
    }

    public void t0() {
        handler.removeCallbacks(load);
        if (index < playlist.size()) {
            setState(2);
            handler.post(load);
        } else {
            setState(4);
        }
    }

    public void q() {
        setPlayWhenReady(true);
    }

    public void p() {
        setPlayWhenReady(false);
    }

    public void t() {
        handler.removeCallbacks(load);
        setState(1);
    }

    /**
     * Only cancels pending posts. Listeners, playlist and state all stay, and later calls still
     * work, whereas the library's release leaves the player unusable.
     */
    public void u0() {
        handler.removeCallbacksAndMessages(null);
    }

    public void r(long positionMs) {
        moveTo(positionMs);
        setState(state);
    }

    public void I0(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /**
     * Stores any value as given, whereas the library clamps the volume to between 0 and 1.
     */
    public void O0(float volume) {
        this.volume = volume;
    }

    public float p0() {
        return volume;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public int c() {
        return state;
    }

    public boolean o() {
        return playWhenReady && state == 3;
    }

    public int getCurrentWindowIndex() {
        return index;
    }

    public long m0() {
        return durationMs;
    }

    public Format o0() {
        return videoFormat;
    }

    public long getCurrentPosition() {
        long position = o() ? positionMs + SystemClock.elapsedRealtime() - positionSinceMs : positionMs;
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    private void forgetItem() {
        durationMs = TIME_UNSET;
        videoFormat = null;
        s(0);
    }

    private void moveTo(long positionMs) {
        this.positionMs = positionMs;
        positionSinceMs = SystemClock.elapsedRealtime();
    }

    private void setPlayWhenReady(boolean playWhenReady) {
        moveTo(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        setState(state);
    }

    /** Fixes the position, takes the state and plans the end of the item. */
    private void setState(int state) {
        moveTo(getCurrentPosition());
        handler.removeCallbacks(reachEnd);
        boolean changed = this.state != state;
        this.state = state;
        if (o() && durationMs != TIME_UNSET) {
            handler.postDelayed(reachEnd, durationMs - positionMs);
        }
        if (changed) {
            for (k1.e listener : new ArrayList<>(listeners)) {
                listener.onPlaybackStateChanged(state);
            }
        }
    }

    private void load() {
        MediaExtractor extractor = new MediaExtractor();
        long durationUs = -1;
        Format format = null;
        try {
            extractor.setDataSource(playlist.get(index).uri);
            if (extractor.getTrackCount() == 0) {
                throw new IOException("no track");
            }
            for (int track = 0; track < extractor.getTrackCount(); track++) {
                MediaFormat trackFormat = extractor.getTrackFormat(track);
                if (trackFormat.containsKey(MediaFormat.KEY_DURATION)) {
                    durationUs = Math.max(durationUs, trackFormat.getLong(MediaFormat.KEY_DURATION));
                }
                if (trackFormat.containsKey(MediaFormat.KEY_WIDTH)) {
                    format = new Format(trackFormat.getInteger(MediaFormat.KEY_WIDTH),
                            trackFormat.getInteger(MediaFormat.KEY_HEIGHT));
                }
            }
        } catch (IOException e) {
            for (k1.e listener : new ArrayList<>(listeners)) {
                listener.onPlayerError(new h1(e, 2000));
            }
            setState(1);
            return;
        } finally {
            extractor.release();
        }
        durationMs = durationUs < 0 ? TIME_UNSET : durationUs / 1000;
        videoFormat = format;
        if (format != null) {
            for (k1.e listener : new ArrayList<>(listeners)) {
                // Always reports a pixel ratio of 1, whereas the library passes the track's own
                // ratio.
                listener.onVideoSizeChanged(new x(format.r, format.q, 1f));
            }
        }
        setState(3);
    }

    private void reachEnd() {
        if (repeatMode == 1) {
            r(0);
        } else if (index + 1 < playlist.size() || repeatMode == 2) {
            s((index + 1) % playlist.size());
        } else {
            setState(4);
        }
    }
}
