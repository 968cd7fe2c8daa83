package app.di2;

import dagger.android.AndroidInjector;
import app.counter.SettingsFragment;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface ServiceSubcomponent extends AndroidInjector<SettingsFragment> {
  interface Builder extends AndroidInjector.Factory<SettingsFragment> { }
}
