// Stand-in for the MaterialShowcaseView tutorial library (not served by Maven Central): a sequence
// shows each item's text over the activity, beside its target view, once per sequence id, each after
// its config's delay. That the id has been shown is remembered in SharedPreferences; a touch
// dismisses an item and shows the next.
package uk.co.deanwild.materialshowcaseview

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

class ShowcaseConfig {
    internal var delay = 0L

    fun setDelay(delay: Long) {
        this.delay = delay
    }
}

class MaterialShowcaseView private constructor(context: Context) : FrameLayout(context) {
    private var target: View? = null
    private var dismissOnTouch = false
    private val contentTextView = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 18f
        setPadding(32, 32, 32, 32)
    }
    internal var onDismissed: () -> Unit = {}

    init {
        setBackgroundColor(Color.argb(200, 0, 0, 0))
        addView(contentTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { if (dismissOnTouch) dismiss() }
    }

    internal fun show(activity: Activity) {
        val root = activity.window.decorView as ViewGroup
        root.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The text goes below the target, or at the top when there is no target on screen.
        val bounds = Rect()
        val params = contentTextView.layoutParams as LayoutParams
        if (target?.getGlobalVisibleRect(bounds) == true) {
            params.topMargin = bounds.bottom
        } else {
            params.gravity = Gravity.CENTER_VERTICAL
        }
        contentTextView.layoutParams = params
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
        onDismissed()
    }

    class Builder(private val activity: Activity?) {
        private val view = MaterialShowcaseView(requireNotNull(activity) { "no activity" })

        fun setTarget(target: View?) = apply { view.target = target }

        /**
         * No shape is drawn here, while the library cuts a rectangle around the target out of the
         * dimmed overlay.
         */
        fun withRectangleShape() = this

        fun setContentText(resId: Int) = apply { view.contentTextView.setText(resId) }

        fun setContentText(text: CharSequence) = apply { view.contentTextView.text = text }

        fun setDismissOnTouch(dismissOnTouch: Boolean) = apply { view.dismissOnTouch = dismissOnTouch }

        fun build() = view
    }
}

class MaterialShowcaseSequence(private val activity: Activity?, private val sequenceId: String) {
    private val items = ArrayDeque<MaterialShowcaseView>()
    private var config = ShowcaseConfig()

    fun setConfig(config: ShowcaseConfig) {
        this.config = config
    }

    fun addSequenceItem(view: MaterialShowcaseView) = apply { items.addLast(view) }

    fun start() {
        val activity = activity ?: return
        val prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (prefs.getBoolean(sequenceId, false)) return
        // The id is marked shown before any item appears, so leaving early skips the rest next
        // time. The library records progress per item and resumes there.
        prefs.edit().putBoolean(sequenceId, true).apply()
        showNext(activity)
    }

    private fun showNext(activity: Activity) {
        val next = items.removeFirstOrNull() ?: return
        next.onDismissed = { showNext(activity) }
        activity.window.decorView.postDelayed({ next.show(activity) }, config.delay)
    }

    companion object {
        const val PREFS_NAME = "material_showcaseview_prefs"
    }
}
