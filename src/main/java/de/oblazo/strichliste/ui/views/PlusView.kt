/*
 * Draws a plus sign from three inflated bars, one horizontal and two vertical, taking color and
 * thickness from XML attributes at construction. Both setters look the bars up by id on every call
 * and give all three the same value, so the sign stays uniform. Thickness is a fraction: it sets
 * the horizontal bar's height and the vertical bars' widths relative to the parent.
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

class PlusView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val rootView = LayoutInflater.from(context).inflate(R.layout.plus_view, this)
    init {
        // Attributes are read by their generated styleable indices, and thickness falls back to
        // 0.05 when absent. The array is recycled once both values have been read.
        val values = context.theme.obtainStyledAttributes(attrs, R.styleable.PlusView, 0, 0)
        setColor(values.getColor(R.styleable.PlusView_plus_color, Color.parseColor("#20000000")))
        setThickness(values.getFloat(R.styleable.PlusView_thickness, 0.05f))
        values.recycle()
    }
    fun getView() = rootView

    fun setColor(color: Int) {
        // Applies the color with a fixed alpha of 160
        getView().findViewById<LinearLayout>(R.id.plus_horizontal).setBackgroundColor(ColorUtils.setAlphaComponent(color, 160))
        getView().findViewById<LinearLayout>(R.id.plus_vertical1).setBackgroundColor(ColorUtils.setAlphaComponent(color, 160))
        getView().findViewById<LinearLayout>(R.id.plus_vertical2).setBackgroundColor(ColorUtils.setAlphaComponent(color, 160))
    }

    fun setThickness(thicknessPercent: Float) {
        val plus_horizontal = getView().findViewById<LinearLayout>(R.id.plus_horizontal)
        val plus_vertical1 = getView().findViewById<LinearLayout>(R.id.plus_vertical1)
        val plus_vertical2 = getView().findViewById<LinearLayout>(R.id.plus_vertical2)
        var plus_horizontal_layoutParams = plus_horizontal.layoutParams as ConstraintLayout.LayoutParams
        var plus_vertical1_layoutParams = plus_vertical1.layoutParams as ConstraintLayout.LayoutParams
        var plus_vertical2_layoutParams = plus_vertical2.layoutParams as ConstraintLayout.LayoutParams
        // With 0.05, the horizontal bar is 5% as tall as the parent and each vertical bar is 5% as
        // wide.
        plus_horizontal_layoutParams.matchConstraintPercentHeight = thicknessPercent
        plus_vertical1_layoutParams.matchConstraintPercentWidth = thicknessPercent
        plus_vertical2_layoutParams.matchConstraintPercentWidth = thicknessPercent
        // Reassigning the params requests a new layout so that the percentages apply.
        plus_horizontal.layoutParams = plus_horizontal_layoutParams
        plus_vertical1.layoutParams = plus_vertical1_layoutParams
        plus_vertical2.layoutParams = plus_vertical2_layoutParams
    }
}
