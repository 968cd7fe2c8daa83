/*
 * Base fragment that holds app preferences and hands Firestore listener registrations to its
 * hosting BaseActivity to keep.
 */
package ui

import base.BaseActivity
import com.google.firebase.firestore.ListenerRegistration
import core.CoreFragment
import preferences.AppPreferences

open class BaseFragment : CoreFragment() {

    lateinit var sharedPrefs: AppPreferences

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Throws unless the fragment is attached to a BaseActivity.
     */
    fun keepSubscription(sub: ListenerRegistration) {
        (activity as BaseActivity).keepSubscription(sub)
    }
}
