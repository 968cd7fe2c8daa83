// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// bars from the axis minimum (or zero) to each value, with the value written on each bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Transformer;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) { this(context, null); }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }

    @Override
    protected float xPadding() { return 0.5f; }

    @Override
    protected void drawEntries(Canvas canvas, BarData data, Transformer transformer, float yMin) {
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                // Bars here are always 0.8 x units wide, while the real BarData starts at 0.85 and
                // lets callers change it.
                float[] pts = {e.getX() - 0.4f, e.getY(), e.getX() + 0.4f, Math.max(0f, yMin)};
                transformer.pointValuesToPixel(pts);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(set.getValueTextSize());
                    paint.setTextAlign(Paint.Align.CENTER);
                    float y = drawValueAboveBar ? Math.min(pts[1], pts[3]) - 4f : Math.min(pts[1], pts[3]) + set.getValueTextSize();
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), (pts[0] + pts[2]) / 2, y, paint);
                    paint.setTextAlign(Paint.Align.LEFT);
                }
            }
        }
    }
}
