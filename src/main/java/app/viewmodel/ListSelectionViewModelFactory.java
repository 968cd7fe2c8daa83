/*
 * Supplies ListSelectionViewModel instances from two providers, the application and the list
 * repository. Both are read on each get, and a new view model is built every time.
 */
package app.viewmodel;

import android.app.Application;
import app.list.ListRepository;
import javax.inject.Provider;

/**
 * Builds a ListSelectionViewModel from the component's providers.
 */
public final class ListSelectionViewModelFactory implements Provider<ListSelectionViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ListRepository> listRepositoryProvider;

  public ListSelectionViewModelFactory(Provider<Application> applicationProvider, Provider<ListRepository> listRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.listRepositoryProvider = listRepositoryProvider;
  }

  @Override
  public ListSelectionViewModel get() {
    return newInstance(applicationProvider.get(), listRepositoryProvider.get());
  }

  /**
   * Keeps the providers without reading them; nothing is resolved until get runs.
   */
  public static ListSelectionViewModelFactory create(Provider<Application> applicationProvider, Provider<ListRepository> listRepositoryProvider) {
    return new ListSelectionViewModelFactory(applicationProvider, listRepositoryProvider);
  }

  /**
   * Takes ready values, for callers that already hold them, and bypasses the providers.
   */
  public static ListSelectionViewModel newInstance(Application application, ListRepository listRepository) {
    return new ListSelectionViewModel(application, listRepository);
  }
}
