// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// the entries of one series, with their colours and value text.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;
    private ValueFormatter valueFormatter = new ValueFormatter();
    private boolean drawValues = true;

    public DataSet(List<T> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public String getLabel() { return label; }
    public int getEntryCount() { return entries.size(); }
    public T getEntryForIndex(int index) { return entries.get(index); }
    public List<Integer> getColors() { return colors; }
    /**
     * An empty list leaves the colours as they were, and any other list is copied; the real set
     * takes the given list as it is.
     */
    public void setColors(List<Integer> colors) { this.colors = colors.isEmpty() ? this.colors : new ArrayList<>(colors); }
    public int getColor(int index) { return colors.get(index % colors.size()); }
    public int getValueTextColor() { return valueTextColor; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    /**
     * A null formatter is stored here, whereas the real set ignores null.
     */
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
}
