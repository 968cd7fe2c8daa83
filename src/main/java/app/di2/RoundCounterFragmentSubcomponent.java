/*
 * Dagger Android subcomponent for RoundCounterFragment. The Builder factory creates the injector
 * that fills this fragment's injected fields.
 */
package app.di2;

import dagger.android.AndroidInjector;
import app.counter.RoundCounterFragment;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface RoundCounterFragmentSubcomponent extends AndroidInjector<RoundCounterFragment> {
  interface Builder extends AndroidInjector.Factory<RoundCounterFragment> { }
}
