/*
 * Hands out the Application held by an ApplicationModule, through get() or the static proxy. Both
 * pass it through checkNotNullFromProvides, so a module holding null fails at lookup instead of
 * returning null.
 */
package app.di2;

import android.app.Application;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationFactory implements Provider<Application> {
  private final ApplicationModule module;

  public ApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return proxyProvideApplication(module);
  }

  public static ApplicationFactory create(ApplicationModule module) {
    return new ApplicationFactory(module);
  }

  public static Application proxyProvideApplication(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getApplication());
  }
}
