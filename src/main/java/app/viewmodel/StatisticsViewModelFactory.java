/*
 * Supplies StatisticsViewModel instances to a javax.inject provider graph. The five providers are
 * stored at construction. Each get() call takes one Application, ListRepository,
 * TimestampRepository, ListPreferences and AppPreferences from them and passes them to
 * newInstance, which calls the view model's constructor in that same order. create builds the
 * factory from providers, and newInstance builds a view model from ready dependencies without
 * going through any provider.
 */
package app.viewmodel;

import android.app.Application;
import app.list.ListRepository;
import app.list.TimestampRepository;
import javax.inject.Provider;
import preferences.AppPreferences;
import preferences.ListPreferences;

/**
 * Builds a StatisticsViewModel from the component's providers.
 */
public final class StatisticsViewModelFactory implements Provider<StatisticsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ListRepository> listRepositoryProvider;

  private final Provider<TimestampRepository> timestampRepositoryProvider;

  private final Provider<ListPreferences> listPrefsProvider;

  /**
   * Holds the AppPreferences provider; its value reaches the view model's prefs parameter.
   */
  private final Provider<AppPreferences> sharedPrefsProvider;

  public StatisticsViewModelFactory(Provider<Application> applicationProvider, Provider<ListRepository> listRepositoryProvider, Provider<TimestampRepository> timestampRepositoryProvider, Provider<ListPreferences> listPrefsProvider, Provider<AppPreferences> sharedPrefsProvider) {
    this.applicationProvider = applicationProvider;
    this.listRepositoryProvider = listRepositoryProvider;
    this.timestampRepositoryProvider = timestampRepositoryProvider;
    this.listPrefsProvider = listPrefsProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public StatisticsViewModel get() {
    // Every call asks each provider again, so each view model gets the dependencies current at
    // that moment.
    return newInstance(applicationProvider.get(), listRepositoryProvider.get(), timestampRepositoryProvider.get(), listPrefsProvider.get(), sharedPrefsProvider.get());
  }

  public static StatisticsViewModelFactory create(Provider<Application> applicationProvider, Provider<ListRepository> listRepositoryProvider, Provider<TimestampRepository> timestampRepositoryProvider, Provider<ListPreferences> listPrefsProvider, Provider<AppPreferences> sharedPrefsProvider) {
    return new StatisticsViewModelFactory(applicationProvider, listRepositoryProvider, timestampRepositoryProvider, listPrefsProvider, sharedPrefsProvider);
  }

  /**
   * Arguments go to the constructor positionally, so the two preference types must stay in this
   * order.
   */
  public static StatisticsViewModel newInstance(Application application, ListRepository listRepository, TimestampRepository timestampRepository, ListPreferences listPrefs, AppPreferences sharedPrefs) {
    return new StatisticsViewModel(application, listRepository, timestampRepository, listPrefs, sharedPrefs);
  }
}
