package ui;

import preferences.AppPreferences;

/**
 * Sets the fields of PurchaseSupportDialog that the component injects.
 */
public final class PurchaseSupportDialogMembersInjector {
  private PurchaseSupportDialogMembersInjector() {
  }

  public static void injectPreferences(PurchaseSupportDialog instance, AppPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
