// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// a chart with x and y axes, whose entries are placed by a Transformer over the value range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer(viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
    private boolean pinchZoom;
    private boolean drawGridBackground;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    /**
     * The dependency is ignored: both axes share one transformer scaled from the left axis
     * minimum, unlike the real chart, which keeps one per axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) { return transformer; }
    public void setXAxisRenderer(XAxisRenderer renderer) { xAxisRenderer = renderer; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        viewPortHandler.setExtraOffsets(left, top, right, bottom);
        viewPortHandler.setChartDimens(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.setChartDimens(w, h);
    }

    /** Extra room left and right of the entries, in x units. */
    protected float xPadding() { return 0f; }

    @Override
    protected void drawData(Canvas canvas, T data) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = 0f;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX()); xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY()); yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return;
        if (!Float.isNaN(axisLeft.getAxisMinimum())) yMin = axisLeft.getAxisMinimum();
        transformer.prepareMatrixValuePx(xMin - xPadding(), xMax - xMin + 2 * xPadding(), yMax - yMin, yMin);
        drawEntries(canvas, data, transformer, yMin);
        xAxisRenderer.renderAxisLabels(canvas, xMin, xMax);
        paint.setColor(axisLeft.getTextColor());
        paint.setTextSize(24f);
        // Only two left-axis labels, at the top and bottom of the range, are drawn; the label
        // count, grid lines and the right axis, which the real chart draws by default, are not.
        if (axisLeft.isEnabled()) {
            canvas.drawText(axisLeft.getValueFormatter().getAxisLabel(yMax, axisLeft), 2f, viewPortHandler.getContentRect().top + 24f, paint);
            canvas.drawText(axisLeft.getValueFormatter().getAxisLabel(yMin, axisLeft), 2f, viewPortHandler.getContentRect().bottom, paint);
        }
    }

    protected abstract void drawEntries(Canvas canvas, T data, Transformer transformer, float yMin);
}
