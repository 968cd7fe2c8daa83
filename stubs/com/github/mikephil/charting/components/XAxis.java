// Stand-in for MPAndroidChart (not served by Maven Central): only the members the app calls;
// the x axis, drawn below or above the data.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Only two of the real positions; BOTH_SIDED and the two inside positions are absent.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;

    public XAxisPosition getPosition() { return position; }
    public void setPosition(XAxisPosition position) { this.position = position; }
    public float getLabelRotationAngle() { return labelRotationAngle; }
    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }
}
