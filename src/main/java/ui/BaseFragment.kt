package ui

import base.BaseActivity
import com.google.firebase.firestore.r_2
import core.CoreFragment
import preferences.AppPreferences

/**
 * The host activity must be a BaseActivity, or this cast throws.
 */
open class BaseFragment : CoreFragment() {

    lateinit var sharedPrefs: AppPreferences

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showFirestoreError(sub: r_2) {
        (activity as BaseActivity).showError(sub)
    }
}
