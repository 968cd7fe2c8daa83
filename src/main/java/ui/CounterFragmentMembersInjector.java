/*
 * Writes the component's two preference objects and two view models into a ListFragment's fields,
 * with one static setter for each field. The setters don't depend on each other, so the order in
 * which they run does not matter.
 */
package ui;

import app.viewmodel.ListViewModel;
import app.viewmodel.NumbersTriviaViewModel;
import preferences.AppPreferences;
import preferences.ListPreferences;

/**
 * Sets the fields of ListFragment that the component injects.
 */
public final class CounterFragmentMembersInjector {
  /**
   * Private, so the class is only used through its static setters.
   */
  private CounterFragmentMembersInjector() {
  }

  public static void injectListPrefs(ListFragment instance, ListPreferences listPrefs) {
    instance.listPrefs = listPrefs;
  }

  public static void injectPrefs(ListFragment instance, AppPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectListViewModel(ListFragment instance, ListViewModel listViewModel) {
    instance.listViewModel = listViewModel;
  }

  public static void injectNumbersTriviaViewModel(ListFragment instance, NumbersTriviaViewModel numbersTriviaViewModel) {
    instance.numbersTriviaViewModel = numbersTriviaViewModel;
  }
}
