/*
 * Lets FrameLayout measure as usual, then narrows the width or the height so that width over
 * height equals the ratio, and measures again with both sides exact. A ratio of 0 or less keeps
 * FrameLayout's own size.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Narrows one side of the size that FrameLayout measures to keep the aspect ratio it is given (if above 0).
 */
public class AspectRatioFrameLayout extends FrameLayout {

    /** Width over height. */
    private float aspectRatio;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a new value requests a layout, so setting the same ratio again costs nothing.
     */
    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (aspectRatio <= 0) {
            return;
        }
        // Example: 1000x1000 with a ratio of 1280/720 (about 1.78). That is above 1.0, so the
        // width stays 1000 and the height becomes Math.round(562.5) = 563. A ratio below
        // width/height narrows the width instead.
        if (aspectRatio > (float) width / height) {
            height = Math.round(width / aspectRatio);
        } else {
            width = Math.round(height * aspectRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
