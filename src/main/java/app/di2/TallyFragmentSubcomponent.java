/*
 * Dagger Android subcomponent for TallyFragment. Its Builder factory creates the injector that
 * fills the fragment's injected fields.
 */
package app.di2;

import dagger.android.AndroidInjector;
import app.counter.TallyFragment;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface TallyFragmentSubcomponent extends AndroidInjector<TallyFragment> {
  interface Builder extends AndroidInjector.Factory<TallyFragment> { }
}
