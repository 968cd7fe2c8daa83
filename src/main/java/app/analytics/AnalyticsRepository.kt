package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Holds the app's FirebaseAnalytics for the view models that are built with it.
 */
class AnalyticsRepository(private val analytics: FirebaseAnalytics)
