package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import javax.inject.Provider;

/**
 * Builds the AnalyticsRepository over the component's FirebaseAnalytics.
 */
public final class FirebaseAuthFactory implements Provider<AnalyticsRepository> {
  private final Provider<FirebaseAnalytics> analyticsProvider;

  public FirebaseAuthFactory(Provider<FirebaseAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsRepository get() {
    return newInstance(analyticsProvider.get());
  }

  public static FirebaseAuthFactory create(Provider<FirebaseAnalytics> analyticsProvider) {
    return new FirebaseAuthFactory(analyticsProvider);
  }

  public static AnalyticsRepository newInstance(FirebaseAnalytics analytics) {
    return new AnalyticsRepository(analytics);
  }
}
