/*
 * Draws a minus sign as one bar inflated into this layout, taking its color and thickness from XML
 * attributes at construction. The bar is looked up by id on each call, so setColor can be called
 * at any time afterwards.
 */
package de.oblazo.strichliste.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import de.oblazo.strichliste.R
import androidx.core.graphics.ColorUtils

class MinusView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val rootView = LayoutInflater.from(context).inflate(R.layout.minus_view, this)
    init {
        // Attributes are read by position in the MinusView styleable, and thickness falls back to
        // 0.05 when absent.
        val values = context.theme.obtainStyledAttributes(attrs, R.styleable.MinusView, 0, 0)
        setColor(values.getColor(0, Color.parseColor("#20000000")))
        setThickness(values.getFloat(1, 0.05f))
        values.recycle()
    }
    fun getView() = rootView

    private fun setThickness(thicknessPercent: Float) {
        val minus = getView().findViewById<LinearLayout>(R.id.minus)
        var layoutParams = minus.layoutParams as ConstraintLayout.LayoutParams
        // A value of 0.05 makes the bar 5% as tall as its ConstraintLayout parent.
        layoutParams.matchConstraintPercentHeight = thicknessPercent
        // Reassigning the params requests a new layout so that the new percentage takes effect.
        minus.layoutParams = layoutParams
    }
    public fun setColor(color: Int) {
        // Applies the color with a fixed alpha of 160
        getView().findViewById<LinearLayout>(R.id.minus).setBackgroundColor(ColorUtils.setAlphaComponent(color, 160))
    }
}
