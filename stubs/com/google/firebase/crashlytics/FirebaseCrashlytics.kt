// Stand-in for Firebase Crashlytics (not served by Maven Central): it sends nothing and records
// the log lines and exceptions that it is given, oldest first.
package com.google.firebase.crashlytics

import java.util.Collections

class FirebaseCrashlytics private constructor() {

    val logs: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val exceptions: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())

    fun log(message: String) {
        // Kept without limit, while Crashlytics keeps just the latest 64 KB of logs.
        logs.add(message)
    }

    fun recordException(throwable: Throwable) {
        exceptions.add(throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
