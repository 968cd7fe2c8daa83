// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// the chart's legend (not drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
