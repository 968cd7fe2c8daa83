/*
 * Supplies a ListModelDao to injection sites. The factory caches nothing: every get() asks the
 * module again, and the module builds from whatever database the provider returns. create and the
 * constructor build identical factories. The static proxy method lets callers that hold a module
 * and a database skip the factory.
 */
package app.di2;

import dagger.internal.Preconditions;
import app.lists.db.ListModelDao;
import de.oblazo.strichliste.database.TallyDatabase;
import javax.inject.Provider;

/**
 * Supplies the ListModelDao through the module's provideListModelDao.
 */
public final class ListModelDaoFactory implements Provider<ListModelDao> {
  /**
   * Held only to call provideListModelDao; the factory creates no module of its own.
   */
  private final DatabaseModule module;

  private final Provider<TallyDatabase> databaseProvider;

  public ListModelDaoFactory(DatabaseModule module,
      Provider<TallyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ListModelDao get() {
    // Asks databaseProvider for the database on every call, so instance reuse depends on that
    // provider.
    return proxyProvideListModelDao(module, databaseProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static ListModelDaoFactory create(DatabaseModule module,
      Provider<TallyDatabase> databaseProvider) {
    return new ListModelDaoFactory(module, databaseProvider);
  }

  public static ListModelDao proxyProvideListModelDao(DatabaseModule instance,
      TallyDatabase database) {
    // A null DAO from the module throws here instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideListModelDao(database));
  }
}
