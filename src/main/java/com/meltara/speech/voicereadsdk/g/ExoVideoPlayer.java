/*
 * Drives an x1 player for video through IVideoPlayer. init builds it from the application Context
 * and registers a VideoPlayerListener that holds this object only weakly. Each URL becomes a g0
 * source built on e.b(context): setMediaUrl passes it to H0 and calls prepare, which sets the
 * prepared flag, while addMediaUrl passes it to d0 and leaves the flag alone. The listener clears
 * prepared on player errors and pushes a ratio into the AspectRatioFrameLayout held by a weak
 * reference. An IMediaListener is wrapped in one b adapter that is retargeted on later calls, and
 * release unregisters both listeners before u0.
 */
package com.meltara.speech.voicereadsdk.g;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.h1;
import com.google.android.exoplayer2.k1;
import com.google.android.exoplayer2.l;
import com.google.android.exoplayer2.source.a0;
import com.google.android.exoplayer2.source.g0;
import com.google.android.exoplayer2.source.i;
import com.google.android.exoplayer2.video.x;
import com.google.android.exoplayer2.x0;
import com.google.android.exoplayer2.x1;
import com.meltara.speech.voicereadsdk.component.media.IMediaListener;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.e.a.e;
import com.meltara.speech.voicereadsdk.e.b;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import java.lang.ref.WeakReference;

public class ExoVideoPlayer implements IVideoPlayer {

    public Context context;
    public x1 player;
    public b audioListener;
    public k1.e playerListener;

    public boolean prepared;

    /**
     * Starts as an empty reference, so get() returns null before any layout is attached.
     */
    public WeakReference<AspectRatioFrameLayout> ratioLayoutRef = new WeakReference<>(null);

    @Override
    public void init(Context context) {
        // Keeping the application Context means no Activity passed in is held by the player or by
        // the source factories built later.
        this.context = context.getApplicationContext();
        player = createPlayer();
        player.L0(2);
        // The listener holds this object only weakly, so being registered on the player does not
        // by itself keep this object reachable.
        playerListener = new VideoPlayerListener(this);
        player.c0(playerListener);
    }

    @Override
    public void attachSurface(SurfaceHolder holder) {
        player.M0(holder);
    }

    @Override
    public void detachSurface(SurfaceHolder holder) {
        player.i0(holder);
    }

    @Override
    public void attachRatioFrameLayout(AspectRatioFrameLayout layout) {
        ratioLayoutRef = new WeakReference<>(layout);
    }

    @Override
    public void play() {
        player.q();
    }

    @Override
    public void seekTo(long positionMs) {
        player.r(positionMs);
    }

    @Override
    public void prepare() {
        // prepared becomes true here and only goes back to false in onPlayerError; stop and
        // release leave it as it is.
        player.t0();
        prepared = true;
    }

    @Override
    public void setMediaUrl(String url) {
        if (audioListener != null) {
            audioListener.a();
        }
        // The adapter's a() has already run before the new source is handed to H0.
        player.H0(new g0.b(e.b(context))
                .b(x0.b(url)));
        prepare();
    }

    @Override
    public void setMediaListener(IMediaListener listener) {
        // Later calls retarget the existing adapter and reset its b flag to false instead of
        // registering again. A null listener on the first call still creates and registers an
        // adapter.
        if (audioListener != null) {
            audioListener.a = listener;
            audioListener.b.set(false);
            return;
        }

        audioListener = new b(listener);
        player.c0(audioListener);
    }

    @Override
    public boolean removeAudioListener(IMediaListener listener) {
        // Only the listener currently wrapped, matched by identity, unregisters the adapter and
        // frees the slot, returning true. Any other listener changes nothing and returns false.
        if (audioListener != null && audioListener.a == listener) {
            player.y0(audioListener);
            audioListener = null;
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return player.o();
    }

    @Override
    public boolean isPrepare() {
        return prepared;
    }

    @Override
    public boolean pause() {
        boolean playWhenReady = player.getPlayWhenReady();
        player.p();
        return playWhenReady;
    }

    @Override
    public void replay() {
        // q runs only while getPlayWhenReady is false.
        if (!player.getPlayWhenReady()) {
            player.q();
        }
    }

    @Override
    public boolean canPlay() {
        return player.getPlaybackState() != 1;
    }

    @Override
    public void stop() {
        player.t();
    }

    @Override
    public void release() {
        // Both listeners are unregistered before u0. The adapter is first given null through a,
        // then removed.
        if (audioListener != null) {
            audioListener.a(null);
            player.y0(audioListener);
            audioListener = null;
        }

        if (playerListener != null) {
            player.y0(playerListener);
            playerListener = null;
        }

        player.u0();
        player.M0(null);
        // Emptied, not nulled, so a video played after a new init finds no layout.
        ratioLayoutRef = new WeakReference<>(null);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.m0();
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        player.I0(repeatMode);
    }

    @Override
    public void addMediaUrl(String url) {
        if (audioListener != null) {
            audioListener.a();
        }
        // Unlike setMediaUrl, prepare is not called, so prepared keeps its current value.
        player.d0(new g0.b(e.b(context))
                .b(x0.b(url)));
    }

    @Override
    public void setDeviceMuted(boolean muted) {
        player.O0(muted ? 0.0F : 1.0F);
    }

    @Override
    public void setVideoTextureView(TextureView textureView) {
        player.N0(textureView);
    }

    @Override
    public void clearMediaListener(IMediaListener listener) {
        if (audioListener != null && audioListener.a == listener) {
            audioListener.a(null);
        }
    }

    private x1 createPlayer() {
        // The renderers factory is adjusted before the builder is made from it, so the setting is
        // part of the built player.
        l renderersFactory = new l(context);
        disableAsynchronousQueueing(renderersFactory);
        x1.b builder = new x1.b(context, renderersFactory);

        try {
            // Built on the same e.b(context) as the per-URL sources, with 5000L passed to b.
            i mediaSourceFactory = new i(e.b(context))
                    .b(5000L);
            // The setter's parameter type is resolved at runtime and invoked reflectively
            Class<?> parameterType;
            // getDeclaredMethod needs the exact parameter type. It is the first interface a0
            // implements, or a0 itself when it implements none.
            Class<?>[] interfaces = a0.class.getInterfaces();
            if (interfaces.length > 0) {
                parameterType = interfaces[0];
            } else {
                parameterType = a0.class;
            }
            // Any exception from the lookup or the invoke is swallowed, and the builder still
            // reaches z without this factory.
            x1.b.class
                    .getDeclaredMethod("setMediaSourceFactory", parameterType)
                    .invoke(builder, mediaSourceFactory);
        } catch (Exception e) {
        }

        return builder.z();
    }

    private void disableAsynchronousQueueing(l renderersFactory) {
        try {
            // Catching Throwable also covers linkage errors, such as the method being absent at
            // runtime. The factory is then left as it was.
            renderersFactory.forceDisableMediaCodecAsynchronousQueueing();
        } catch (Throwable e) {
        }
    }

    @Override
    public float getAspectRatio() {
        Format videoFormat = player.o0();
        float widthHeightRatio;
        // A missing format or a non-positive q gives 0. Otherwise the 1.0f factor forces float
        // division, so r 1280 over q 720 gives about 1.778.
        if (videoFormat == null || videoFormat.q <= 0) {
            widthHeightRatio = 0.0f;
        } else {
            widthHeightRatio = videoFormat.r * 1.0f / videoFormat.q;
        }
        return widthHeightRatio;
    }

    @Override
    public int getCurrentWindowIndex() {
        return player.getCurrentWindowIndex();
    }

    @Override
    public boolean isMute() {
        // True only when p0 returns exactly 0.0f, the value setDeviceMuted(true) passes to O0.
        return player.p0() == 0.0f;
    }

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        player.s(windowIndex);
    }

    @Override
    public void clearMediaItems() {
        player.d();
    }

    /**
     * Reaches its ExoVideoPlayer only through a weak reference, so each handler does nothing once
     * that object has been collected.
     */
    public static class VideoPlayerListener implements k1.e {

        public WeakReference<ExoVideoPlayer> playerRef;

        public VideoPlayerListener(ExoVideoPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void onPlayerError(h1 error) {
            ExoVideoPlayer player = playerRef.get();
            if (player != null) {
                player.prepared = false;
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
        }

        @Override
        public void onVideoSizeChanged(x videoSize) {
            float ratio;
            // A zero b or a zero a gives 0 and avoids dividing by zero. Otherwise the ratio is a
            // times d divided by b.
            if (videoSize.b == 0 || videoSize.a == 0) {
                ratio = 0f;
            } else {
                ratio = videoSize.a * videoSize.d / videoSize.b;
            }

            // The layout is looked up on every size change, so one attached after playback starts
            // still gets the next ratio. A layout that was collected or never attached is skipped.
            ExoVideoPlayer player = playerRef.get();
            AspectRatioFrameLayout layout = null;
            if (player != null) {
                layout = player.ratioLayoutRef.get();
            }

            if (layout != null) {
                layout.setAspectRatio(ratio);
            }
        }

    }
}
