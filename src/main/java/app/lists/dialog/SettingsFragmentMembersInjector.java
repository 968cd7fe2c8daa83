/*
 * Static setters that store the component's dispatching injector and AppPreferences in a
 * SettingsFragment. The assignments are direct, so both fields must be visible from this package.
 */
package app.lists.dialog;

import dagger.android.DispatchingAndroidInjector;
import preferences.AppPreferences;

/**
 * Sets the fields of SettingsFragment that the component injects.
 */
public final class SettingsFragmentMembersInjector {
  private SettingsFragmentMembersInjector() {
  }

  public static void injectAndroidInjector(SettingsFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectPreferences(SettingsFragment instance, AppPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
