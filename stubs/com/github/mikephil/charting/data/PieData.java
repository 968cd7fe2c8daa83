// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// the data of a pie chart.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
