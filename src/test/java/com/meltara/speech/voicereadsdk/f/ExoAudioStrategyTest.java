/*
 * Checks ExoAudioStrategy under Robolectric against two fake tracks, a.mp3 (3000 ms) and b.mp3
 * (5000 ms), with a Recorder as the listener and idle moving time. The tests cover playing to the
 * end, switching URLs, pause and resume, repeat and volume, replacing listeners, and which init
 * Context a release must match.
 */
package com.meltara.speech.voicereadsdk.f;

import static com.meltara.speech.voicereadsdk.Recorder.addMedia;
import static com.meltara.speech.voicereadsdk.Recorder.idle;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;

import com.meltara.speech.voicereadsdk.Recorder;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExoAudioStrategyTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final IAudioStrategy audio = new ExoAudioStrategy();
    private final Recorder events = new Recorder();

    @Before
    public void setUp() {
        addMedia("a.mp3", 0, 0, 3000);
        addMedia("b.mp3", 0, 0, 5000);
        audio.init(context);
        audio.setMediaListener(events);
    }

    @Test
    public void playsUrlToItsEnd() {
        audio.play("a.mp3");
        // After 1000 of the 3000 ms the position is expected to be exactly 1000, so playback must
        // start within the first idle step.
        idle(1000);
        assertTrue(audio.isPlaying());
        assertEquals("a.mp3", audio.getCurrentPlayUrl());
        assertEquals(3000, audio.getDuration());
        assertEquals(1000, audio.getCurrentPosition());
        // Another 2000 ms reaches the end at 3000, so completion follows the single prepared.
        idle(2000);
        assertEquals(List.of("prepared", "completion"), events.heard);
        assertFalse(audio.isPlaying());
    }

    @Test
    public void switchesToAnotherUrl() {
        audio.play("a.mp3");
        idle(1000);
        // A second URL sends a second prepared, and the duration now reads b.mp3's 5000 ms.
        audio.play("b.mp3");
        idle(100);
        assertEquals(5000, audio.getDuration());
        assertEquals(List.of("prepared", "prepared"), events.heard);
    }

    @Test
    public void pausesResumesAndStops() {
        // With no URL, canPlay is false, and replay must not throw.
        assertFalse(audio.canPlay());
        audio.replay();
        // setMediaUrl loads the URL without starting it, so the player is not playing after the
        // load.
        audio.setMediaUrl("a.mp3");
        idle(100);
        assertFalse(audio.isPlaying());
        audio.play();
        // pause returns true only when it stopped playback, so a second pause returns false.
        assertTrue(audio.pause());
        assertFalse(audio.pause());
        audio.replay();
        assertTrue(audio.isPlaying());
        audio.stop();
        // stop forgets the URL.
        assertNull(audio.getCurrentPlayUrl());
    }

    @Test
    public void repeatsAndMutes() {
        // Repeat mode 1 loops one item: at 3500 ms the 3000 ms track has wrapped to 500, and the
        // restart sends no second prepared.
        audio.setRepeatMode(1);
        audio.play("a.mp3");
        idle(3500);
        assertEquals(500, audio.getCurrentPosition());
        assertEquals(List.of("prepared"), events.heard);
        audio.setDeviceMuted(true);
        // p0 reads the stub player's volume: muting is expected to set 0, and unmuting 1.
        assertEquals(0f, ((ExoAudioStrategy) audio).player.p0(), 0f);
        audio.setDeviceMuted(false);
        assertEquals(1f, ((ExoAudioStrategy) audio).player.p0(), 0f);
    }

    @Test
    public void replacesAndClearsListeners() {
        Recorder second = new Recorder();
        audio.setMediaListener(second);
        // missing.mp3 was never registered, so its load fails, yet its URL is still recorded.
        audio.play("missing.mp3");
        idle(100);
        assertEquals("missing.mp3", audio.getCurrentPlayUrl());
        audio.play("a.mp3");
        idle(100);
        // setMediaListener replaced events, so events hears nothing. second gets the error and
        // a.mp3's prepared; a.mp3's completion, which comes after clearing, goes to no one.
        audio.clearMediaListener(second);
        idle(3000);
        assertEquals(List.of(), events.heard);
        assertEquals(List.of("error 2000", "prepared"), second.heard);
    }

    @Test
    public void onlyTheLastInitContextReleases() {
        // init with a second Context, then release with the first one.
        Context other = new ContextWrapper(context);
        audio.init(other);
        audio.play("a.mp3");
        idle(100);
        audio.release(context);
        // The listener is set again after each release, so the silence that follows cannot come
        // from a missing listener.
        audio.setMediaListener(events);
        audio.setMediaUrl("b.mp3");
        idle(100);
        audio.release(other);
        audio.setMediaListener(events);
        audio.setMediaUrl("a.mp3");
        // After release with the first Context, b.mp3 gives error 1003 rather than prepared. After
        // release with the last init Context, setMediaUrl neither reports anything nor changes the
        // URL, which stays b.mp3.
        assertEquals(List.of("prepared", "error 1003"), events.heard);
        assertEquals("b.mp3", audio.getCurrentPlayUrl());
    }
}
