// Player library stand-in: a media source factory.
package com.google.android.exoplayer2.source;

public interface a0 {
}
