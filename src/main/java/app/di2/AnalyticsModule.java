/*
 * Wraps FirebaseAnalytics.getInstance so the analytics object can be obtained from an Application.
 */
package app.di2;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsModule {

    public FirebaseAnalytics provideAnalytics(Application app) {
        return FirebaseAnalytics.getInstance(app);
    }
}
