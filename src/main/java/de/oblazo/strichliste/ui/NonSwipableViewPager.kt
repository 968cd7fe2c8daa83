/*
 * A ViewPager that ignores touch. Since swipeDisabled starts true and nothing here changes it,
 * both overrides return false without calling super, so swiping never changes pages.
 */
package de.oblazo.strichliste.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var swipeDisabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return !swipeDisabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return !swipeDisabled && super.onTouchEvent(event)
    }
}
