/*
 * Supplies AnalyticsRepository instances through the javax.inject Provider interface. Each get()
 * asks the wrapped FirebaseAnalytics provider for a value and passes it to newInstance, so every
 * call builds a new repository.
 */
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import javax.inject.Provider;

/**
 * Builds the AnalyticsRepository over the component's FirebaseAnalytics.
 */
public final class AnalyticsRepositoryFactory implements Provider<AnalyticsRepository> {
  private final Provider<FirebaseAnalytics> analyticsProvider;

  public AnalyticsRepositoryFactory(Provider<FirebaseAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsRepository get() {
    return newInstance(analyticsProvider.get());
  }

  /**
   * create does the same as calling the constructor; it only wraps it.
   */
  public static AnalyticsRepositoryFactory create(Provider<FirebaseAnalytics> analyticsProvider) {
    return new AnalyticsRepositoryFactory(analyticsProvider);
  }

  public static AnalyticsRepository newInstance(FirebaseAnalytics analytics) {
    return new AnalyticsRepository(analytics);
  }
}
