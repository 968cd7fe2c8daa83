/*
 * Supplies CounterViewModel instances to the dependency graph. On every call, get pulls the
 * application and both repositories from their providers and passes them to newInstance, so each
 * call yields a new view model.
 */
package app.viewmodel;

import android.app.Application;
import app.list.ListRepository;
import app.list.TimestampRepository;
import javax.inject.Provider;

/**
 * Builds a CounterViewModel from the component's providers.
 */
public final class CounterViewModelFactory implements Provider<CounterViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ListRepository> listRepositoryProvider;

  private final Provider<TimestampRepository> timestampRepositoryProvider;

  public CounterViewModelFactory(Provider<Application> applicationProvider, Provider<ListRepository> listRepositoryProvider, Provider<TimestampRepository> timestampRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.listRepositoryProvider = listRepositoryProvider;
    this.timestampRepositoryProvider = timestampRepositoryProvider;
  }

  @Override
  public CounterViewModel get() {
    return newInstance(applicationProvider.get(), listRepositoryProvider.get(), timestampRepositoryProvider.get());
  }

  /**
   * Same as the constructor; the providers are kept, not read, until get is called.
   */
  public static CounterViewModelFactory create(Provider<Application> applicationProvider, Provider<ListRepository> listRepositoryProvider, Provider<TimestampRepository> timestampRepositoryProvider) {
    return new CounterViewModelFactory(applicationProvider, listRepositoryProvider, timestampRepositoryProvider);
  }

  /**
   * Builds a view model from ready values without going through the providers; the argument order
   * must match the CounterViewModel constructor.
   */
  public static CounterViewModel newInstance(Application application, ListRepository listRepository, TimestampRepository timestampRepository) {
    return new CounterViewModel(application, listRepository, timestampRepository);
  }
}
