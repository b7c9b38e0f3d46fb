// Player library stand-in: a media item and its URI.
package com.google.android.exoplayer2;

/**
 * Keeps only a URI string, whereas the library's MediaItem also carries other item data.
 */
public class x0 {

    public final String uri;

    private x0(String uri) {
        this.uri = uri;
    }

    public static x0 b(String uri) {
        return new x0(uri);
    }

    public static class c {
        private String uri;

        public c f(String uri) {
            this.uri = uri;
            return this;
        }

        public x0 a() {
            return new x0(uri);
        }
    }
}
