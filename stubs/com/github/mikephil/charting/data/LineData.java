// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// the data of a line chart.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    /**
     * Takes one set; the real constructor takes any number.
     */
    public LineData(LineDataSet dataSet) {
        super(dataSet);
    }
}
