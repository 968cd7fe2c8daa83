package core

import dagger.android.support.DaggerFragment

/**
 * Base of the list screens' fragments. The fragment is injected in onAttach, before onCreate.
 */
abstract class CoreListFragment : DaggerFragment()
