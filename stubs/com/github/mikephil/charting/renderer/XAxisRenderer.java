// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// draws the x axis labels plainly, one per label position; subclasses may draw a label otherwise.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        // The text size is fixed at 24 here, while MPAndroidChart sets the axis's own text size
        // and typeface on each render.
        mAxisLabelPaint.setTextSize(24f);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Draws labelCount labels spread evenly over xMin..xMax. */
    public void renderAxisLabels(Canvas c, float xMin, float xMax) {
        if (!mXAxis.isEnabled()) return;
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        RectF r = mViewPortHandler.getContentRect();
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? r.bottom + 30f : r.top - 6f;
        int count = mXAxis.getLabelCount();
        for (int i = 0; i < count; i++) {
            // Values are spread evenly here, while MPAndroidChart draws the entries it has
            // computed for the axis.
            float value = count == 1 ? xMin : xMin + (xMax - xMin) * i / (count - 1);
            float[] pts = {value, 0f};
            mTrans.pointValuesToPixel(pts);
            drawLabel(c, mXAxis.getValueFormatter().getAxisLabel(value, mXAxis), pts[0], y);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y) {
        c.drawText(formattedLabel, x, y, mAxisLabelPaint);
    }
}
