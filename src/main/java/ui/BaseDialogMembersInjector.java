/*
 * Copies the component's AppPreferences into a BaseFragment's sharedPrefs field; the private
 * constructor leaves only the static setter.
 */
package ui;

import preferences.AppPreferences;

/**
 * Sets the fields of BaseFragment that the component injects.
 */
public final class BaseDialogMembersInjector {
  private BaseDialogMembersInjector() {
  }

  public static void injectPreferences(BaseFragment instance, AppPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
