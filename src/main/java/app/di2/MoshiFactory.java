/*
 * Supplies a Moshi from MoshiModule. Because provideMoshi builds a new instance, each get() call
 * returns a fresh Moshi, and checkNotNullFromProvides throws if the module returns null.
 */
package app.di2;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MoshiFactory implements Provider<Moshi> {
  private final MoshiModule module;

  public MoshiFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return proxyProvideMoshi(module);
  }

  public static MoshiFactory create(MoshiModule module) {
    return new MoshiFactory(module);
  }

  public static Moshi proxyProvideMoshi(MoshiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
  }
}
