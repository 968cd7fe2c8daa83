package app.di2;

import dagger.internal.Preconditions;
import app.lists.db.CounterDao;
import de.oblazo.strichliste.database.TallyDatabase;
import javax.inject.Provider;

/**
 * Supplies a CounterDao through the module's provideTransactionDao.
 */
public final class TransactionDaoFactory implements Provider<CounterDao> {
  private final DatabaseModule module;

  private final Provider<TallyDatabase> databaseProvider;

  public TransactionDaoFactory(DatabaseModule module,
      Provider<TallyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CounterDao get() {
    // Asks databaseProvider for the database on every call, so instance reuse depends on that
    // provider.
    return proxyProvideTransactionDao(module, databaseProvider.get());
  }

  public static TransactionDaoFactory create(DatabaseModule module,
      Provider<TallyDatabase> databaseProvider) {
    return new TransactionDaoFactory(module, databaseProvider);
  }

  public static CounterDao proxyProvideTransactionDao(DatabaseModule instance,
      TallyDatabase database) {
    // A null DAO from the module throws here instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideTransactionDao(database));
  }
}
