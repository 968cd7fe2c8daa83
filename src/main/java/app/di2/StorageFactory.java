/*
 * Supplies AppPreferences from StorageModule. provideStorage constructs a new AppPreferences on
 * every call, so each get() returns a separate object over the same Context, and a null result
 * throws.
 */
package app.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import preferences.AppPreferences;

public final class StorageFactory implements Provider<AppPreferences> {
  private final StorageModule module;

  public StorageFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public AppPreferences get() {
    return proxyProvideStorage(module);
  }

  public static StorageFactory create(StorageModule module) {
    return new StorageFactory(module);
  }

  public static AppPreferences proxyProvideStorage(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorage());
  }
}
