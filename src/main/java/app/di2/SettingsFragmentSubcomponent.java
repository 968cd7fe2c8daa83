package app.di2;

import dagger.android.AndroidInjector;
import app.counter.HistoryFragment;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface SettingsFragmentSubcomponent extends AndroidInjector<HistoryFragment> {
  interface Builder extends AndroidInjector.Factory<HistoryFragment> { }
}
