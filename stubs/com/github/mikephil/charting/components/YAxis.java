// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// a y axis, left or right.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
