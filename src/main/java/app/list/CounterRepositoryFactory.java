package app.list;

import app.lists.db.TimestampDao;
import javax.inject.Provider;

public final class CounterRepositoryFactory implements Provider<TimestampRepository> {
  private final Provider<TimestampDao> timestampDaoProvider;

  public CounterRepositoryFactory(Provider<TimestampDao> timestampDaoProvider) {
    this.timestampDaoProvider = timestampDaoProvider;
  }

  @Override
  public TimestampRepository get() {
    return new TimestampRepository(timestampDaoProvider.get());
  }

  public static CounterRepositoryFactory create(Provider<TimestampDao> timestampDaoProvider) {
    return new CounterRepositoryFactory(timestampDaoProvider);
  }
}
