package base

import dagger.android.support.DaggerAppCompatActivity

/**
 * Base of the app's activities. DaggerAppCompatActivity injects the activity through
 * AndroidInjection before onCreate runs, so the injected fields are set when a subclass reads them.
 */
abstract class BaseActivity : DaggerAppCompatActivity()
