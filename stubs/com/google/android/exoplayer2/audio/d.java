// Player library stand-in: audio attributes (a device's; unused here).
package com.google.android.exoplayer2.audio;

public class d {

    public static class b {

        public b b(int contentType) {
            return this;
        }

        public b c(int usage) {
            return this;
        }

        public d a() {
            return new d();
        }
    }
}
