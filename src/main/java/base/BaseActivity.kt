/*
 * Gives the app's activities a shared base. Fragments hand Firestore listener registrations to
 * keepSubscription, and onDestroy removes them all. Each resume shows the stored status bar look.
 */
package base

import com.google.firebase.firestore.ListenerRegistration
import dagger.android.support.DaggerAppCompatActivity
import toolbar.applyStatusBarLook

/**
 * Base of the app's activities. DaggerAppCompatActivity injects the activity through
 * AndroidInjection before onCreate runs, so the injected fields are set when a subclass reads them.
 */
abstract class BaseActivity : DaggerAppCompatActivity() {
    private val subscriptions = mutableListOf<ListenerRegistration>()

    /**
     * Takes a shared list's subscription from a fragment of this activity. It is kept while the
     * activity lives and removed when it is destroyed.
     */
    fun keepSubscription(sub: ListenerRegistration) {
        subscriptions.add(sub)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a look picked in the status bar dialog shows on return to any
        // activity.
        applyStatusBarLook()
    }

    override fun onDestroy() {
        // Each registration is removed once and the list is then emptied, so no registration stays
        // referenced after destroy.
        subscriptions.forEach { it.remove() }
        subscriptions.clear()
        super.onDestroy()
    }
}
