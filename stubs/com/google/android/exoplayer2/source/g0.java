// Player library stand-in: the media source of one item.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.upstream.t;
import com.google.android.exoplayer2.x0;

public class g0 {

    public final String uri;

    private g0(String uri) {
        this.uri = uri;
    }

    public static class b {

        public b(t dataSourceFactory) {
        }

        public g0 b(x0 mediaItem) {
            return new g0(mediaItem.uri);
        }
    }
}
