/*
 * Keeps process-wide database setup. Both fields stay null until configure and init are called.
 */
package database

import android.content.Context

/**
 * Holds the app-wide database setup: the configuration it was given and the application context
 * it was initialised with.
 */
object Database {
    var configuration: DatabaseConfiguration? = null
        private set
    var context: Context? = null
        private set

    fun configure(configuration: DatabaseConfiguration) {
        this.configuration = configuration
    }

    fun init(context: Context) {
        // Keeps the application context, so no activity context is held past its lifetime.
        this.context = context.applicationContext
    }
}
