/*
 * Applies an outline colour to a shape drawable.
 */
package app.graphics

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable

/**
 * Draws the shape's outline in the colour. The drawable is mutated first, so that the buttons
 * that share a background don't all take the last colour.
 */
fun GradientDrawable.applyColor(color: Int) {
    mutate()
    // Width is 2 dp converted to pixels and truncated. At density 2.625 that gives 5.25, so 5 px.
    setStroke((2 * Resources.getSystem().displayMetrics.density).toInt(), color)
}
