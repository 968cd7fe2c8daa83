package app.di2;

import dagger.internal.Preconditions;
import app.lists.db.TimestampDao;
import de.oblazo.strichliste.database.TallyDatabase;
import javax.inject.Provider;

public final class CustomerDaoFactory implements Provider<TimestampDao> {
  private final DatabaseModule module;

  private final Provider<TallyDatabase> databaseProvider;

  public CustomerDaoFactory(DatabaseModule module,
      Provider<TallyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TimestampDao get() {
    // Fetches the database from databaseProvider on each call and passes it on; the module reads
    // the DAO from that argument, not its own field.
    return proxyProvideCustomerDao(module, databaseProvider.get());
  }

  public static CustomerDaoFactory create(DatabaseModule module,
      Provider<TallyDatabase> databaseProvider) {
    return new CustomerDaoFactory(module, databaseProvider);
  }

  public static TimestampDao proxyProvideCustomerDao(DatabaseModule instance,
      TallyDatabase database) {
    // A null DAO from the module throws here instead of later.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerDao(database));
  }
}
