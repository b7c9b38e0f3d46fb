// Player library stand-in: HTTP settings (a device's; unused here).
package com.google.android.exoplayer2.upstream;

public class u {

    public static class b {

        public b b(boolean allowCrossProtocolRedirects) {
            return this;
        }

        public b c(int timeoutMs) {
            return this;
        }

        public b d(int timeoutMs) {
            return this;
        }

        public b e(String userAgent) {
            return this;
        }
    }
}
