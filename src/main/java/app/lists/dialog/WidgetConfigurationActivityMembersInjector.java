/*
 * Static setters that fill a WidgetConfigurationActivity's preferences, list repository,
 * list-selection view model and Moshi from the component. They only assign fields, in whatever
 * order the component calls them, so none of these fields is set before injection has run.
 */
package app.lists.dialog;

import app.list.ListRepository;
import app.viewmodel.ListSelectionViewModel;
import com.squareup.moshi.Moshi;
import de.oblazo.strichliste.WidgetConfigurationActivity;
import preferences.AppPreferences;

/**
 * Sets the fields of WidgetConfigurationActivity that the component injects.
 */
public final class WidgetConfigurationActivityMembersInjector {
  private WidgetConfigurationActivityMembersInjector() {
  }

  public static void injectPrefs(WidgetConfigurationActivity instance, AppPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectRepository(WidgetConfigurationActivity instance, ListRepository repository) {
    instance.repository = repository;
  }

  public static void injectViewModel(WidgetConfigurationActivity instance, ListSelectionViewModel widgetConfigViewModel) {
    instance.widgetConfigViewModel = widgetConfigViewModel;
  }

  public static void injectMoshi(WidgetConfigurationActivity instance, Moshi moshi) {
    instance.moshi = moshi;
  }
}
