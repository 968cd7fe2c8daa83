/*
 * Dagger Android subcomponent for PreferencesActivity. The Builder factory creates the injector
 * that fills this activity's injected fields.
 */
package app.di2;

import dagger.android.AndroidInjector;
import de.oblazo.strichliste.PreferencesActivity;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface PreferencesActivitySubcomponent extends AndroidInjector<PreferencesActivity> {
  interface Builder extends AndroidInjector.Factory<PreferencesActivity> { }
}
