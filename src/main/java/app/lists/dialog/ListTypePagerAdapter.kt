/*
 * Supplies the pager with four inflated intro layouts. A page is created when the pager asks for
 * it and torn down when the pager drops it. instantiateItem returns the view itself as the page
 * key, and destroyItem strips that view before it is discarded.
 */
package app.lists.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import de.oblazo.strichliste.R

/**
 * Adapter for the four fixed pages that preview the list types.
 */
class ListTypePagerAdapter(private val ctx: Context) : PagerAdapter() {
    private var inflater: LayoutInflater? = null

    init {
        // Fetched once from the context; every page inflates through it.
        this.inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page view itself is the key object returned by instantiateItem, so identity is
        // enough.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View
        // Positions 0 to 3 map to the intro layouts. Any other position falls back to the splash
        // layout.
        when (position) {
            // Inflated with attachToRoot false, so the view can be added below and returned as the
            // page key.
            0 -> view = inflater!!.inflate(R.layout.intro_screen_splash, container, false)
            1 -> view = inflater!!.inflate(R.layout.intro_screen_theme, container, false)
            2 -> view = inflater!!.inflate(R.layout.intro_screen_class, container, false)
            3 -> view = inflater!!.inflate(R.layout.intro_screen_reminder, container, false)
            else -> view = inflater!!.inflate(R.layout.intro_screen_splash, container, false)

        }
        // The pager expects instantiateItem to add the page to the container itself.
        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        // Runs after removal, so the view is already out of the container when its children are
        // cleared.
        recycleView((`object` as View))
    }

    override fun getCount(): Int {
        // Must equal the number of layouts mapped in instantiateItem.
        return 4
    }

    /**
     * Detaches background drawable callbacks and empties view groups recursively, so a removed
     * page no longer holds its children or drawable links.
     */
    private fun recycleView(view: View) {
        if (null != view.background) {
            // Without this, a drawable still held elsewhere would keep a callback link to the
            // removed view.
            view.background.callback = null
        }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                recycleView(view.getChildAt(index))
            }
            // Children are cleared first and then detached, so every level is emptied.
            view.removeAllViews()
        }
    }
}
