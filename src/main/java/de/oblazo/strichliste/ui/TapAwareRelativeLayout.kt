/*
 * A RelativeLayout that reports a tap as its own click while children still receive touches. It
 * records the down position and marks the gesture as moved once the finger passes touchSlop on
 * either axis. On release it calls performClick if the finger never moved that far, and it always
 * returns super's result.
 */
package de.oblazo.strichliste.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import kotlin.math.abs

class TapAwareRelativeLayout(
    context: Context,
    attrs: AttributeSet,
) : RelativeLayout(context, attrs) {

    /**
     * Example: at density 2.0 the slop is 40 pixels.
     */
    private val touchSlop = 20 * resources.displayMetrics.density // 20dp in pixels

    private var downX: Float = 0f
    private var downY: Float = 0f
    private var moved: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                moved = false
                downX = ev.x
                downY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                if (abs(ev.x - downX) > touchSlop || abs(ev.y - downY) > touchSlop) {
                    moved = true
                }
            }

            MotionEvent.ACTION_UP -> if (!moved) {
                // Register a click if the finger hasn't moved beyond the touch slop
                performClick()
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
