package base

import dagger.android.support.DaggerAppCompatDialogFragment

/**
 * Base of the app's dialogs. The fragment is injected in onAttach, before onCreate.
 */
abstract class BaseDialogFragment : DaggerAppCompatDialogFragment()
