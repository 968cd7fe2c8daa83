/*
 * Supplies CounterWidgetViewModel instances. Each time get is called, it reads the application,
 * both repositories and the list preferences from their providers and hands them to newInstance,
 * so no view model is cached here.
 */
package app.viewmodel;

import android.app.Application;
import app.list.ListRepository;
import app.list.TimestampRepository;
import javax.inject.Provider;
import preferences.ListPreferences;

/**
 * Builds a CounterWidgetViewModel from the component's providers.
 */
public final class CounterWidgetViewModelFactory implements Provider<CounterWidgetViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ListRepository> listRepositoryProvider;

  private final Provider<TimestampRepository> timestampRepositoryProvider;

  /**
   * Read only when get runs, like the other providers, so whatever this provider returns at that
   * moment is used.
   */
  private final Provider<ListPreferences> listPrefsProvider;

  public CounterWidgetViewModelFactory(Provider<Application> applicationProvider, Provider<ListRepository> listRepositoryProvider, Provider<TimestampRepository> timestampRepositoryProvider, Provider<ListPreferences> listPrefsProvider) {
    this.applicationProvider = applicationProvider;
    this.listRepositoryProvider = listRepositoryProvider;
    this.timestampRepositoryProvider = timestampRepositoryProvider;
    this.listPrefsProvider = listPrefsProvider;
  }

  @Override
  public CounterWidgetViewModel get() {
    // The providers are read in constructor order; a provider that throws stops the call before
    // any view model exists.
    return newInstance(applicationProvider.get(), listRepositoryProvider.get(), timestampRepositoryProvider.get(), listPrefsProvider.get());
  }

  public static CounterWidgetViewModelFactory create(Provider<Application> applicationProvider, Provider<ListRepository> listRepositoryProvider, Provider<TimestampRepository> timestampRepositoryProvider, Provider<ListPreferences> listPrefsProvider) {
    return new CounterWidgetViewModelFactory(applicationProvider, listRepositoryProvider, timestampRepositoryProvider, listPrefsProvider);
  }

  /**
   * The argument order mirrors the CounterWidgetViewModel constructor; swapping the two
   * repositories would not compile, since their types differ.
   */
  public static CounterWidgetViewModel newInstance(Application application, ListRepository listRepository, TimestampRepository timestampRepository, ListPreferences listPrefs) {
    return new CounterWidgetViewModel(application, listRepository, timestampRepository, listPrefs);
  }
}
