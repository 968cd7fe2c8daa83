/*
 * Supplies a TimestampDao to injection sites. It passes the database from its provider into
 * DatabaseModule.provideTimestampDao and rejects a null result.
 */
package app.di2;

import dagger.internal.Preconditions;
import app.lists.db.TimestampDao;
import de.oblazo.strichliste.database.TallyDatabase;
import javax.inject.Provider;

public final class TimestampDaoFactory implements Provider<TimestampDao> {
  /**
   * The module that builds the DAO, held so that every get() can call it again.
   */
  private final DatabaseModule module;

  private final Provider<TallyDatabase> databaseProvider;

  public TimestampDaoFactory(DatabaseModule module,
      Provider<TallyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TimestampDao get() {
    // Fetches the database from databaseProvider on each call and passes it on; the module reads
    // the DAO from that argument, not its own field.
    return proxyProvideTimestampDao(module, databaseProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static TimestampDaoFactory create(DatabaseModule module,
      Provider<TallyDatabase> databaseProvider) {
    return new TimestampDaoFactory(module, databaseProvider);
  }

  /**
   * Static, so callers that already hold a module and a database can skip the factory instance.
   */
  public static TimestampDao proxyProvideTimestampDao(DatabaseModule instance,
      TallyDatabase database) {
    // A null DAO from the module throws here instead of later.
    return Preconditions.checkNotNullFromProvides(instance.provideTimestampDao(database));
  }
}
