package app.di2;

import dagger.internal.Preconditions;
import app.lists.db.CounterDao;
import de.oblazo.strichliste.database.TallyDatabase;
import javax.inject.Provider;

public final class AccountDaoFactory implements Provider<CounterDao> {
  private final DatabaseModule module;

  private final Provider<TallyDatabase> databaseProvider;

  public AccountDaoFactory(DatabaseModule module,
      Provider<TallyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CounterDao get() {
    // Fetches the database from databaseProvider on each call; the module reads the DAO from that
    // argument.
    return proxyProvideAccountDao(module, databaseProvider.get());
  }

  public static AccountDaoFactory create(DatabaseModule module,
      Provider<TallyDatabase> databaseProvider) {
    return new AccountDaoFactory(module, databaseProvider);
  }

  public static CounterDao proxyProvideAccountDao(DatabaseModule instance,
      TallyDatabase database) {
    // A null DAO from the module throws here instead of later.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountDao(database));
  }
}
