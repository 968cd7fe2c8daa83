/*
 * Static setters through which the component fills a MainActivity's preferences, list preferences,
 * view model, Moshi and analytics fields after the activity exists. Each is a plain assignment
 * with no check, so a null argument is stored as it is. The fields hold nothing until these
 * setters run.
 */
package app.lists.dialog;

import app.viewmodel.ListViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.moshi.Moshi;
import de.oblazo.strichliste.MainActivity;
import preferences.AppPreferences;
import preferences.ListPreferences;

/**
 * Sets the fields of MainActivity that the component injects.
 */
public final class MainActivityMembersInjector {
  private MainActivityMembersInjector() {
  }

  public static void injectPrefs(MainActivity instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectListPrefs(MainActivity instance, ListPreferences listPrefs) {
    instance.listPrefs = listPrefs;
  }

  public static void injectListViewModel(MainActivity instance, ListViewModel listViewModel) {
    instance.listViewModel = listViewModel;
  }

  public static void injectMoshi(MainActivity instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectAnalytics(MainActivity instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
