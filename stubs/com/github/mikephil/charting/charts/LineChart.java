// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// a line through the entries in their order, with a circle on each.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Transformer;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) { this(context, null); }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawEntries(Canvas canvas, LineData data, Transformer transformer, float yMin) {
        for (LineDataSet set : data.getDataSets()) {
            float[] pts = new float[set.getEntryCount() * 2];
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                pts[2 * i] = e.getX();
                pts[2 * i + 1] = e.getY();
            }
            transformer.pointValuesToPixel(pts);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth());
            paint.setColor(set.getColor(0));
            for (int i = 2; i + 1 < pts.length; i += 2) {
                canvas.drawLine(pts[i - 2], pts[i - 1], pts[i], pts[i + 1], paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; set.isDrawCirclesEnabled() && i + 1 < pts.length; i += 2) {
                paint.setColor(set.getCircleColor());
                // Radii are a fixed 8 and 4 pixels here; the real set's defaults are 8 and 4 dp,
                // and callers can change them.
                canvas.drawCircle(pts[i], pts[i + 1], 8f, paint);
                paint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(pts[i], pts[i + 1], 4f, paint);
            }
        }
    }
}
