// Player library stand-in: the media source factory (its settings are unused here).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.upstream.t;

public class i implements a0 {

    public i(t dataSourceFactory) {
    }

    public i b(long targetOffsetMs) {
        return this;
    }
}
