/*
 * Dagger Android subcomponent for CreateListDialogFragment. The Builder is the AndroidInjector
 * factory that creates one injector per dialog instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import app.lists.dialog.CreateListDialogFragment;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface CreateListDialogFragmentSubcomponent extends AndroidInjector<CreateListDialogFragment> {
  interface Builder extends AndroidInjector.Factory<CreateListDialogFragment> { }
}
