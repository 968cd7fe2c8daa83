/*
 * Hands the component's ListPreferences and CounterViewModel to an EditCounterDialog through two
 * static setters, which write the dialog's lateinit fields directly.
 */
package ui;

import app.viewmodel.CounterViewModel;
import preferences.ListPreferences;

/**
 * Sets the fields of EditCounterDialog that the component injects.
 */
public final class EditCounterDialogMembersInjector {
  private EditCounterDialogMembersInjector() {
  }

  public static void injectListPrefs(EditCounterDialog instance, ListPreferences listPrefs) {
    instance.listPrefs = listPrefs;
  }

  public static void injectCounterViewModel(EditCounterDialog instance, CounterViewModel counterViewModel) {
    instance.counterViewModel = counterViewModel;
  }
}
