/*
 * Supplies a Context from ApplicationModule.getContext, which is the module's Application object.
 * get() and the static proxy both pass it through checkNotNullFromProvides, which throws on null.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
  private final ApplicationModule module;

  public ContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return proxyProvideContext(module);
  }

  public static ContextFactory create(ApplicationModule module) {
    return new ContextFactory(module);
  }

  public static Context proxyProvideContext(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getContext());
  }
}
