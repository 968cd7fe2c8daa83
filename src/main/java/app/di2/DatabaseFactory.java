/*
 * Returns the TallyDatabase already built inside a DatabaseModule, and get() constructs nothing.
 * Every call on one factory yields that module's single instance, and checkNotNullFromProvides
 * throws if it is null.
 */
package app.di2;

import dagger.internal.Preconditions;
import de.oblazo.strichliste.database.TallyDatabase;
import javax.inject.Provider;

public final class DatabaseFactory implements Provider<TallyDatabase> {
  private final DatabaseModule module;

  public DatabaseFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public TallyDatabase get() {
    return proxyProvideDatabase(module);
  }

  public static DatabaseFactory create(DatabaseModule module) {
    return new DatabaseFactory(module);
  }

  public static TallyDatabase proxyProvideDatabase(DatabaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getDatabase());
  }
}
