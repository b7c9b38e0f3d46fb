// Player library stand-in: the bandwidth meter (a device's; unused here).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class r {

    public static class b {

        public b(Context context) {
        }

        public r a() {
            return new r();
        }
    }
}
