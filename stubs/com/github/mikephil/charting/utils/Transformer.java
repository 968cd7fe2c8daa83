// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// maps values to pixels of the content area.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin, xRange = 1f, yMin, yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xMin, float deltaX, float deltaY, float yMin) {
        // A zero range counts as 1 here, while MPAndroidChart then uses a scale of 0, which puts
        // every point on the edge.
        this.xMin = xMin; this.xRange = deltaX == 0f ? 1f : deltaX;
        this.yMin = yMin; this.yRange = deltaY == 0f ? 1f : deltaY;
    }

    /** Turns each x, y pair of pts into pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        RectF r = viewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = r.left + (pts[i] - xMin) / xRange * r.width();
            pts[i + 1] = r.bottom - (pts[i + 1] - yMin) / yRange * r.height();
        }
    }
}
