/*
 * Dagger Android subcomponent scoped to CounterTutorialFragment. Its Builder factory creates the
 * injector that fills that fragment's injected fields.
 */
package app.di2;

import dagger.android.AndroidInjector;
import app.counter.CounterTutorialFragment;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface CounterTutorialFragmentSubcomponent extends AndroidInjector<CounterTutorialFragment> {
  interface Builder extends AndroidInjector.Factory<CounterTutorialFragment> { }
}
