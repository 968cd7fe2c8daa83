// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// the data of a bar chart.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    /**
     * Takes one set; the real constructor takes any number.
     */
    public BarData(BarDataSet dataSet) {
        super(dataSet);
    }
}
