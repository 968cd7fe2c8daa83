// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// the area of the view that the data is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    /**
     * The base offsets are fixed here, while MPAndroidChart works them out from the legend and
     * axis sizes.
     */
    private final float[] offsets = {48f, 16f, 16f, 48f};

    public RectF getContentRect() { return contentRect; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsets[0] = 48f + left; offsets[1] = 16f + top; offsets[2] = 16f + right; offsets[3] = 48f + bottom;
    }

    public void setChartDimens(float width, float height) {
        contentRect.set(offsets[0], offsets[1], Math.max(offsets[0], width - offsets[2]), Math.max(offsets[1], height - offsets[3]));
    }
}
