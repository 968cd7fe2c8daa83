/*
 * Supplies a FirebaseAnalytics from get() by taking the Application from the injected provider and
 * passing it to AnalyticsModule.provideAnalytics. The static proxy method does the same work
 * without a factory instance. Dagger's checkNotNullFromProvides throws instead of returning null.
 */
package app.di2;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsFactory implements Provider<FirebaseAnalytics> {
  private final AnalyticsModule module;

  private final Provider<Application> applicationProvider;

  public AnalyticsFactory(AnalyticsModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The Application provider is asked again on every call; nothing is cached here.
    return proxyProvideAnalytics(module, applicationProvider.get());
  }

  public static AnalyticsFactory create(AnalyticsModule module,
      Provider<Application> applicationProvider) {
    return new AnalyticsFactory(module, applicationProvider);
  }

  public static FirebaseAnalytics proxyProvideAnalytics(AnalyticsModule instance,
      Application app) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(app));
  }
}
