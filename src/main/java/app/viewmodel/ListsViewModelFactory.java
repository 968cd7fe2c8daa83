/*
 * Supplies ListsViewModel instances to a javax.inject provider graph. Each get() call takes one
 * Application, ListRepository and ListPreferences from the three stored providers and hands them
 * to newInstance, so every call builds a new view model from whatever the providers return at that
 * moment. create builds the factory from providers, and newInstance builds a view model straight
 * from ready dependencies.
 */
package app.viewmodel;

import android.app.Application;
import app.list.ListRepository;
import javax.inject.Provider;
import preferences.ListPreferences;

/**
 * Builds a ListsViewModel from the component's providers.
 */
public final class ListsViewModelFactory implements Provider<ListsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ListRepository> listRepositoryProvider;

  private final Provider<ListPreferences> listPrefsProvider;

  public ListsViewModelFactory(Provider<Application> applicationProvider, Provider<ListRepository> listRepositoryProvider, Provider<ListPreferences> listPrefsProvider) {
    this.applicationProvider = applicationProvider;
    this.listRepositoryProvider = listRepositoryProvider;
    this.listPrefsProvider = listPrefsProvider;
  }

  @Override
  public ListsViewModel get() {
    // The providers are asked in constructor order, one get() each, so a provider that builds on
    // demand yields a new dependency per view model.
    return newInstance(applicationProvider.get(), listRepositoryProvider.get(), listPrefsProvider.get());
  }

  public static ListsViewModelFactory create(Provider<Application> applicationProvider, Provider<ListRepository> listRepositoryProvider, Provider<ListPreferences> listPrefsProvider) {
    return new ListsViewModelFactory(applicationProvider, listRepositoryProvider, listPrefsProvider);
  }

  public static ListsViewModel newInstance(Application application, ListRepository listRepository, ListPreferences listPrefs) {
    return new ListsViewModel(application, listRepository, listPrefs);
  }
}
