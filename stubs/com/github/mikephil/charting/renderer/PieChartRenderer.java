// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// holds the paint of the pie's hole.
package com.github.mikephil.charting.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class PieChartRenderer {
    private final Paint paintHole = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Takes no arguments here, while MPAndroidChart's constructor takes the chart, an animator and
     * a view-port handler.
     */
    public PieChartRenderer() {
        paintHole.setColor(Color.WHITE);
    }

    public Paint getPaintHole() { return paintHole; }
}
