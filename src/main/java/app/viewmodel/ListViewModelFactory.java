/*
 * Supplies ListViewModel instances from six providers. get reads the application, the list,
 * timestamp and analytics repositories and the two preference objects, then builds a new view
 * model through newInstance. The factory holds only the providers, so it keeps no view model
 * between calls.
 */
package app.viewmodel;

import android.app.Application;
import app.analytics.AnalyticsRepository;
import app.list.ListRepository;
import app.list.TimestampRepository;
import javax.inject.Provider;
import preferences.AppPreferences;
import preferences.ListPreferences;

/**
 * Builds a ListViewModel from the component's providers.
 */
public final class ListViewModelFactory implements Provider<ListViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ListRepository> listRepositoryProvider;

  private final Provider<TimestampRepository> timestampRepositoryProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  /**
   * ListPreferences and AppPreferences are separate types, so the two preference providers cannot
   * be swapped by mistake.
   */
  private final Provider<ListPreferences> listPrefsProvider;

  /**
   * Passed on as the view model's sharedPrefs argument.
   */
  private final Provider<AppPreferences> sharedPrefsProvider;

  public ListViewModelFactory(Provider<Application> applicationProvider, Provider<ListRepository> listRepositoryProvider, Provider<TimestampRepository> timestampRepositoryProvider, Provider<AnalyticsRepository> analyticsRepositoryProvider, Provider<ListPreferences> listPrefsProvider, Provider<AppPreferences> sharedPrefsProvider) {
    this.applicationProvider = applicationProvider;
    this.listRepositoryProvider = listRepositoryProvider;
    this.timestampRepositoryProvider = timestampRepositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.listPrefsProvider = listPrefsProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public ListViewModel get() {
    // All six providers are read on every call, in constructor order; one that throws stops the
    // call before a view model is built.
    return newInstance(applicationProvider.get(), listRepositoryProvider.get(), timestampRepositoryProvider.get(), analyticsRepositoryProvider.get(), listPrefsProvider.get(), sharedPrefsProvider.get());
  }

  public static ListViewModelFactory create(Provider<Application> applicationProvider, Provider<ListRepository> listRepositoryProvider, Provider<TimestampRepository> timestampRepositoryProvider, Provider<AnalyticsRepository> analyticsRepositoryProvider, Provider<ListPreferences> listPrefsProvider, Provider<AppPreferences> sharedPrefsProvider) {
    return new ListViewModelFactory(applicationProvider, listRepositoryProvider, timestampRepositoryProvider, analyticsRepositoryProvider, listPrefsProvider, sharedPrefsProvider);
  }

  /**
   * The argument order must match the ListViewModel constructor; the three repository parameters
   * differ in type, so the compiler catches a swap.
   */
  public static ListViewModel newInstance(Application application, ListRepository listRepository, TimestampRepository timestampRepository, AnalyticsRepository analyticsRepository, ListPreferences listPrefs, AppPreferences sharedPrefs) {
    return new ListViewModel(application, listRepository, timestampRepository, analyticsRepository, listPrefs, sharedPrefs);
  }
}
