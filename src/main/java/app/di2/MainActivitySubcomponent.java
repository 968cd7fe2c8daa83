/*
 * Dagger Android subcomponent for MainActivity. Its Builder factory creates the injector that
 * fills the activity's injected fields.
 */
package app.di2;

import dagger.android.AndroidInjector;
import de.oblazo.strichliste.MainActivity;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
  interface Builder extends AndroidInjector.Factory<MainActivity> { }
}
