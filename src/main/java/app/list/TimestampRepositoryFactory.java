/*
 * Supplies TimestampRepository instances to injection sites.
 */
package app.list;

import app.lists.db.TimestampDao;
import javax.inject.Provider;

public final class TimestampRepositoryFactory implements Provider<TimestampRepository> {
  private final Provider<TimestampDao> timestampDaoProvider;

  public TimestampRepositoryFactory(Provider<TimestampDao> timestampDaoProvider) {
    this.timestampDaoProvider = timestampDaoProvider;
  }

  @Override
  public TimestampRepository get() {
    // Each call builds a new repository around whatever DAO the provider returns.
    return new TimestampRepository(timestampDaoProvider.get());
  }

  public static TimestampRepositoryFactory create(Provider<TimestampDao> timestampDaoProvider) {
    return new TimestampRepositoryFactory(timestampDaoProvider);
  }
}
