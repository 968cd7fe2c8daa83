/*
 * Holds one static setter, which stores the component's AppPreferences in a PreferencesActivity's
 * sharedPrefs field.
 */
package app.lists.dialog;

import de.oblazo.strichliste.PreferencesActivity;
import preferences.AppPreferences;

/**
 * Sets the fields of PreferencesActivity that the component injects.
 */
public final class PreferencesActivityMembersInjector {
  private PreferencesActivityMembersInjector() {
  }

  public static void injectPrefs(PreferencesActivity instance, AppPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
