package core

import dagger.android.support.DaggerAppCompatDialogFragment

/**
 * A dialog fragment that is injected in onAttach, before onCreate.
 */
open class CoreFragment : DaggerAppCompatDialogFragment()
