// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// the chart's description label (not drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
