// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// the slices, and where their values are drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private int valueLineColor = Color.BLACK;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public ValuePosition getYValuePosition() { return yValuePosition; }
    public void setYValuePosition(ValuePosition position) { yValuePosition = position; }
    public int getValueLineColor() { return valueLineColor; }
    public void setValueLineColor(int color) { valueLineColor = color; }
}
