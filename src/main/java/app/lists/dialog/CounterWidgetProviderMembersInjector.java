/*
 * Static setters that the dependency component calls to fill the preferences, Moshi and view-model
 * fields of a CounterWidgetProvider it did not construct. Each setter writes the field directly,
 * so those fields must stay visible and non-final.
 */
package app.lists.dialog;

import app.viewmodel.CounterWidgetViewModel;
import com.squareup.moshi.Moshi;
import de.oblazo.strichliste.CounterWidgetProvider;
import preferences.AppPreferences;

/**
 * Sets the fields of CounterWidgetProvider that the component injects.
 */
public final class CounterWidgetProviderMembersInjector {
  private CounterWidgetProviderMembersInjector() {
  }

  public static void injectPrefs(CounterWidgetProvider instance, AppPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectMoshi(CounterWidgetProvider instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectViewModel(CounterWidgetProvider instance, CounterWidgetViewModel widgetViewModel) {
    instance.widgetViewModel = widgetViewModel;
  }
}
