/*
 * Sets out the calls a screen makes on a video player. It is started with init, given a first URL
 * with setMediaUrl and more with addMediaUrl, and shows frames on a SurfaceHolder or TextureView.
 * An attached AspectRatioFrameLayout can take the video's shape, and playback moves between items
 * by window index. Events go to the listener set by setMediaListener.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.meltara.speech.voicereadsdk.component.media.IMediaListener;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

/** Plays a playlist of videos onto a surface or texture view. */
public interface IVideoPlayer {

    void init(Context context);

    void attachSurface(SurfaceHolder holder);

    void detachSurface(SurfaceHolder holder);

    void attachRatioFrameLayout(AspectRatioFrameLayout layout);

    void play();

    void seekTo(long positionMs);

    void prepare();

    void setMediaUrl(String url);

    void setMediaListener(IMediaListener listener);

    /**
     * ExoVideoPlayerTest expects false for a listener that was never set, and true right after
     * setMediaListener was given that same listener.
     */
    boolean removeAudioListener(IMediaListener listener);

    boolean isPlaying();

    /**
     * ExoVideoPlayerTest expects true from setMediaUrl onward, even before the load has finished,
     * and false once the load fails.
     */
    boolean isPrepare();

    boolean pause();

    void replay();

    boolean canPlay();

    void stop();

    void release();

    long getCurrentPosition();

    long getDuration();

    void setRepeatMode(int repeatMode);

    void addMediaUrl(String url);

    void setDeviceMuted(boolean muted);

    void setVideoTextureView(TextureView textureView);

    void clearMediaListener(IMediaListener listener);

    float getAspectRatio();

    int getCurrentWindowIndex();

    boolean isMute();

    void seekToDefaultPosition(int windowIndex);

    void clearMediaItems();
}
