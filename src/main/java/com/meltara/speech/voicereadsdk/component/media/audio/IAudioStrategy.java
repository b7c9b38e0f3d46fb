/*
 * Sets out the calls an app makes on an audio player: init with a Context first, give a URL with
 * play(url) or with setMediaUrl and then play(), steer it with pause, replay, stop, repeat and
 * mute, hear events through setMediaListener, and end with release(Context).
 */
package com.meltara.speech.voicereadsdk.component.media.audio;

import android.content.Context;

import com.meltara.speech.voicereadsdk.component.media.IMediaListener;

/** Plays one audio URL at a time. */
public interface IAudioStrategy {

    void init(Context context);

    void play(String url);

    void play();

    void setMediaUrl(String url);

    String getCurrentPlayUrl();

    long getDuration();

    long getCurrentPosition();

    boolean pause();

    void replay();

    boolean canPlay();

    boolean isPlaying();

    void stop();

    void setRepeatMode(int repeatMode);

    void setDeviceMuted(boolean muted);

    void setMediaListener(IMediaListener listener);

    void clearMediaListener(IMediaListener listener);

    void release(Context context);
}
