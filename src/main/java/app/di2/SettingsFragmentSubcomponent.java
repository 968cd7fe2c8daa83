/*
 * Dagger Android subcomponent for SettingsFragment. The Builder factory creates the
 * AndroidInjector that fills this fragment's injected fields.
 */
package app.di2;

import dagger.android.AndroidInjector;
import app.lists.dialog.SettingsFragment;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
  interface Builder extends AndroidInjector.Factory<SettingsFragment> { }
}
