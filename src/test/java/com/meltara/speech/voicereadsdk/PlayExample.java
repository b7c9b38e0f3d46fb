/*
 * Drives the audio player the way an app would, under Robolectric. It registers a 3000 ms track at
 * a URL, plays it, advances the main looper by 4000 ms, prints the duration and position, and
 * releases. The class is its own listener and prints each event it hears.
 */
package com.meltara.speech.voicereadsdk;

import android.content.Context;

import com.meltara.speech.voicereadsdk.component.media.IMediaListener;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.f.ExoAudioStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The example (see README): plays a 3-second audio URL as an app does. */
@RunWith(RobolectricTestRunner.class)
public class PlayExample implements IMediaListener {

    @Test
    public void play() {
        // The device's part: the media found at the URL.
        String url = "https://example.com/hello.mp3";
        // Width and height of 0 register an audio-only track that lasts 3000 ms.
        Recorder.addMedia(url, 0, 0, 3000);

        Context context = RuntimeEnvironment.getApplication();
        IAudioStrategy audio = new ExoAudioStrategy();
        audio.init(context);
        audio.setMediaListener(this);
        audio.play(url);
        // 4000 ms runs past the 3000 ms track, so by this point ExoAudioStrategyTest expects both
        // onPrepared and onCompletion to have been heard.
        Recorder.idle(4000);
        System.out.println("duration " + audio.getDuration() + " ms, position " + audio.getCurrentPosition() + " ms");
        // Release with the Context given to init; ExoAudioStrategyTest shows that another Context
        // does not end the player.
        audio.release(context);
    }

    @Override
    public void onPrepared() {
        System.out.println("onPrepared");
    }

    @Override
    public void onCompletion() {
        System.out.println("onCompletion");
    }

    @Override
    public void onError(int errorCode) {
        System.out.println("onError " + errorCode);
    }
}
