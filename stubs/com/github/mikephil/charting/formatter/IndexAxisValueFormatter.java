// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// an axis label per index: the value rounded to an index into the labels given.
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final List<String> values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = new ArrayList<>(values);
    }

    @Override
    public String getFormattedValue(float value) {
        // A value that is not whole rounds to the nearest label, where the real formatter gives
        // empty text.
        int index = Math.round(value);
        return index >= 0 && index < values.size() ? values.get(index) : "";
    }
}
