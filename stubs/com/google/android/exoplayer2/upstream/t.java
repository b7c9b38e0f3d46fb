// Player library stand-in: the data source factory (MediaExtractor opens media itself).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class t {

    public t(Context context, r bandwidthMeter, u.b httpFactory) {
    }
}
