/*
 * Dagger Android subcomponent for ClickerFragment. Its Builder factory creates the injector that
 * fills the fragment's injected fields.
 */
package app.di2;

import dagger.android.AndroidInjector;
import app.counter.ClickerFragment;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface ClickerFragmentSubcomponent extends AndroidInjector<ClickerFragment> {
  interface Builder extends AndroidInjector.Factory<ClickerFragment> { }
}
