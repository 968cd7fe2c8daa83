package app.di2;

import dagger.android.AndroidInjector;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface InjectorSubcomponentG extends AndroidInjector {
  interface Builder extends AndroidInjector.Factory { }
}
