/*
 * Supplies a CounterDao to injection sites. It passes the database from its provider to
 * DatabaseModule.provideCounterDao and checks the result for null.
 */
package app.di2;

import dagger.internal.Preconditions;
import app.lists.db.CounterDao;
import de.oblazo.strichliste.database.TallyDatabase;
import javax.inject.Provider;

public final class CounterDaoFactory implements Provider<CounterDao> {
  /**
   * The module instance whose provideCounterDao builds the DAO; this factory receives it and does
   * not create it.
   */
  private final DatabaseModule module;

  private final Provider<TallyDatabase> databaseProvider;

  public CounterDaoFactory(DatabaseModule module,
      Provider<TallyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CounterDao get() {
    // Fetches the database from databaseProvider on each call; the module reads the DAO from that
    // argument.
    return proxyProvideCounterDao(module, databaseProvider.get());
  }

  /**
   * Same as the constructor, offered as a static entry point.
   */
  public static CounterDaoFactory create(DatabaseModule module,
      Provider<TallyDatabase> databaseProvider) {
    return new CounterDaoFactory(module, databaseProvider);
  }

  /**
   * Static, so a caller that already holds a module and a database can get the DAO without a
   * factory instance.
   */
  public static CounterDao proxyProvideCounterDao(DatabaseModule instance,
      TallyDatabase database) {
    // A null DAO from the module throws here instead of later.
    return Preconditions.checkNotNullFromProvides(instance.provideCounterDao(database));
  }
}
