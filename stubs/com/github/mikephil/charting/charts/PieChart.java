// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// slices sized by each value's share of the total, a hole, and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.renderer.PieChartRenderer;

public class PieChart extends Chart<PieData> {
    private final PieChartRenderer renderer = new PieChartRenderer();
    private boolean rotationEnabled = true;
    private CharSequence centerText = "";

    public PieChart(Context context) { this(context, null); }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChartRenderer getRenderer() { return renderer; }
    public boolean isRotationEnabled() { return rotationEnabled; }
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public CharSequence getCenterText() { return centerText; }
    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }

    @Override
    protected void drawData(Canvas canvas, PieData data) {
        PieDataSet set = data.getDataSetByIndex(0);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getValue());
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = -90f;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(set.getValueTextSize());
        for (int i = 0; total > 0f && i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float r = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? radius * 1.1f : radius * 0.75f;
            // Outside the slice, the text takes the value line colour and no line is drawn; the
            // real chart draws the line in that colour and the text in the value text colour.
            paint.setColor(set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? set.getValueLineColor() : set.getValueTextColor());
            canvas.drawText(set.getValueFormatter().getFormattedValue(e.getValue()) + " " + e.getLabel(),
                    cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r, paint);
            angle += sweep;
        }
        canvas.drawCircle(cx, cy, radius * 0.5f, renderer.getPaintHole());
        // The centre text colour follows the hole, white on a black hole and black otherwise; the
        // real chart uses its own centre-text colour, black by default.
        paint.setColor(renderer.getPaintHole().getColor() == Color.BLACK ? Color.WHITE : Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        String[] lines = centerText.toString().split("\n");
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], cx, cy + (i - (lines.length - 1) / 2f) * set.getValueTextSize(), paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
