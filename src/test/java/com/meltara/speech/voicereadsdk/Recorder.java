/*
 * A test listener that appends each event to heard as text: "prepared", "completion" or "error"
 * plus the code. Its static helpers register a fake track with Robolectric's ShadowMediaExtractor
 * and move the main looper's clock.
 */
package com.meltara.speech.voicereadsdk;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.component.media.IMediaListener;

import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Records what a listener hears; registers media at a URL (video if width > 0); moves time. */
public class Recorder implements IMediaListener {

    public final List<String> heard = new ArrayList<>();

    @Override
    public void onPrepared() {
        heard.add("prepared");
    }

    @Override
    public void onCompletion() {
        heard.add("completion");
    }

    @Override
    public void onError(int errorCode) {
        heard.add("error " + errorCode);
    }

    public static void addMedia(String url, int width, int height, long durationMs) {
        MediaFormat track = width > 0 ? MediaFormat.createVideoFormat("video/avc", width, height) : new MediaFormat();
        // MediaFormat keeps durations in microseconds, so 3000 ms is stored as 3,000,000.
        track.setLong(MediaFormat.KEY_DURATION, durationMs * 1000);
        // The track has no sample bytes; only its format matters. It is keyed by the same URL
        // string that is later opened.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(url), track, new byte[0]);
    }

    public static void idle(long ms) {
        // Advances the paused main looper's clock and runs every Handler post that falls due
        // within ms, in order. SystemClock.elapsedRealtime moves along with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
