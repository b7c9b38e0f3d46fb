/*
 * Checks ExoVideoPlayer under Robolectric with two fake videos: a.mp4 at 1280x720 for 2000 ms and
 * b.mp4 at 640x480 for 3000 ms. The tests cover loading and aspect ratio, moving through the
 * playlist, transport, mute, errors and listener swaps, and silence after release.
 */
package com.meltara.speech.voicereadsdk.g;

import static com.meltara.speech.voicereadsdk.Recorder.addMedia;
import static com.meltara.speech.voicereadsdk.Recorder.idle;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.TextureView;
import android.view.View.MeasureSpec;

import com.meltara.speech.voicereadsdk.Recorder;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExoVideoPlayerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final IVideoPlayer video = new ExoVideoPlayer();
    private final Recorder events = new Recorder();

    @Before
    public void setUp() {
        addMedia("a.mp4", 1280, 720, 2000);
        addMedia("b.mp4", 640, 480, 3000);
        video.init(context);
        video.setMediaListener(events);
    }

    @Test
    public void loadsVideoAndTakesItsAspectRatio() {
        AspectRatioFrameLayout layout = new AspectRatioFrameLayout(context);
        video.attachRatioFrameLayout(layout);
        video.setVideoTextureView(new TextureView(context));
        video.setMediaUrl("a.mp4");
        idle(100);
        assertTrue(video.isPrepare());
        assertEquals(List.of("prepared"), events.heard);
        // 1280/720 gives about 1.78, and the attached layout is expected to take that ratio.
        assertEquals(1.78f, video.getAspectRatio(), 0.01f);
        int space = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY);
        // Measured into an exact 1000x1000, the width stays 1000 and the height becomes
        // Math.round(562.5) = 563, which falls within the 0.5 tolerance.
        layout.measure(space, space);
        assertEquals(1000, layout.getMeasuredWidth());
        assertEquals(562.5, layout.getMeasuredHeight(), 0.5);
    }

    @Test
    public void playsThroughThePlaylist() {
        video.setMediaUrl("a.mp4");
        video.addMediaUrl("b.mp4");
        video.play();
        // a.mp4 ends at 2000 ms, so at 2100 ms the player is on b.mp4 (window 1) and reports
        // b.mp4's 3000 ms duration.
        idle(2100);
        assertEquals(1, video.getCurrentWindowIndex());
        assertEquals(3000, video.getDuration());
        // Going back to window 0 still leaves a single prepared, so a move between items, whether
        // by an item's end or by a seek, sends none.
        video.seekToDefaultPosition(0);
        idle(100);
        assertEquals(0, video.getCurrentWindowIndex());
        assertEquals(List.of("prepared"), events.heard);
        video.clearMediaItems();
        assertFalse(video.isPlaying());
    }

    @Test
    public void controlsTransport() {
        video.setMediaUrl("a.mp4");
        idle(100);
        video.play();
        assertTrue(video.pause());
        assertFalse(video.pause());
        video.replay();
        // From 500, 1600 ms of playing reaches 2100. Repeat mode 1 wraps at 2000, which leaves the
        // position at 100.
        video.seekTo(500);
        video.setRepeatMode(1);
        idle(1600);
        assertEquals(100, video.getCurrentPosition());
        video.stop();
        // After stop nothing can be played.
        assertFalse(video.canPlay());
    }

    @Test
    public void mutes() {
        video.setDeviceMuted(true);
        assertTrue(video.isMute());
        video.setDeviceMuted(false);
        assertFalse(video.isMute());
    }

    @Test
    public void reportsErrorsAndSwapsListeners() {
        video.setMediaUrl("missing.mp4");
        // isPrepare is true as soon as a URL is set, before the load runs, and turns false once
        // loading the missing file fails.
        assertTrue(video.isPrepare());
        assertFalse(video.removeAudioListener(new Recorder()));
        idle(100);
        assertFalse(video.isPrepare());
        Recorder second = new Recorder();
        // second replaces events and is cleared again before the next failure, so that error
        // reaches neither listener.
        video.setMediaListener(second);
        video.setMediaUrl("a.mp4");
        idle(100);
        video.clearMediaListener(second);
        video.setMediaUrl("missing.mp4");
        idle(100);
        assertEquals(List.of("error 2000"), events.heard);
        assertEquals(List.of("prepared"), second.heard);
        video.setMediaListener(second);
        // Once second is set again, removing it returns true.
        assertTrue(video.removeAudioListener(second));
    }

    @Test
    public void reportsNothingAfterRelease() {
        video.setMediaUrl("a.mp4");
        // Release comes before the posted load runs, so nothing is heard even after a.mp4's 2000
        // ms would have passed.
        video.release();
        idle(3000);
        assertEquals(List.of(), events.heard);
        // The test has no assertions here: it only checks that init, a new URL and a load after
        // release do not throw.
        video.init(context);
        video.setMediaUrl("a.mp4");
        idle(100);
    }
}
