package com.meltara.speech.voicereadsdk.e.a;

import android.content.Context;

import com.google.android.exoplayer2.upstream.r;
import com.google.android.exoplayer2.upstream.t;
import com.google.android.exoplayer2.upstream.u;

/** The data source factory that the video player's media sources read through. */
public class e {

    public static t b(Context context) {
        // Each call builds a new factory with its own bandwidth meter.
        return new t(context, new r.b(context).a(), new u.b());
    }
}
