// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// an axis: its label count, label formatter and minimum.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter = new ValueFormatter();
    private int labelCount = 6;
    private boolean drawGridLines = true;
    private float axisMinimum = Float.NaN;

    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f == null ? new ValueFormatter() : f; }
    public int getLabelCount() { return labelCount; }
    /**
     * Clamped below at 2 only; the real axis also caps the count at 25.
     */
    public void setLabelCount(int count) { labelCount = Math.max(2, count); }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    /** The fixed minimum, or NaN when the data decides. */
    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
}
