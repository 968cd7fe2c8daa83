// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// a chart's data sets; value text settings apply to each set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final List<T> dataSets;

    @SafeVarargs
    public ChartData(T... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<T> getDataSets() { return dataSets; }
    public T getDataSetByIndex(int index) { return dataSets.get(index); }

    public void setValueTextColor(int color) { for (T set : dataSets) set.setValueTextColor(color); }
    public void setValueTextSize(float size) { for (T set : dataSets) set.setValueTextSize(size); }
    public void setValueFormatter(ValueFormatter f) { for (T set : dataSets) set.setValueFormatter(f); }
}
