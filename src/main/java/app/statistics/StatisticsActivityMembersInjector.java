/*
 * Static setters that fill a StatisticsActivity's view model and preference fields from the
 * component by plain assignment.
 */
package app.statistics;

import app.viewmodel.StatisticsViewModel;
import de.oblazo.strichliste.ui.statistics.StatisticsActivity;
import preferences.AppPreferences;
import preferences.ListPreferences;

/**
 * Sets the fields of StatisticsActivity that the component injects.
 */
public final class StatisticsActivityMembersInjector {
  private StatisticsActivityMembersInjector() {
  }

  public static void injectStatisticsViewModel(StatisticsActivity instance, StatisticsViewModel statisticsViewModel) {
    instance.statisticsViewModel = statisticsViewModel;
  }

  public static void injectPrefs(StatisticsActivity instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectListPrefs(StatisticsActivity instance, ListPreferences listPrefs) {
    instance.listPrefs = listPrefs;
  }

  /**
   * A second AppPreferences field beside prefs; each is filled from whatever AppPreferences the
   * component passes to its own call.
   */
  public static void injectSharedPrefs(StatisticsActivity instance, AppPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
