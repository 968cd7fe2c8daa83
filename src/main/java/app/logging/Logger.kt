/*
 * Routes log calls through one Logger interface, whose shared default writes to Android's log.
 */
package app.logging

import android.util.Log

interface Logger {

    /**
     * throwable defaults to null, so callers pass it only when there is a stack trace to log.
     */
    fun log(priority: Int, tag: String, msg: String, throwable: Throwable? = null)

    abstract class LoggerDefaults {
        class AndroidLogger : Logger {
            override fun log(priority: Int, tag: String, msg: String, throwable: Throwable?) {
                Log.println(priority, tag, msg)
                throwable?.let {
                    // Log.println takes no Throwable, so the stack trace goes out as a second
                    // entry with the same priority and tag.
                    Log.println(priority, tag, Log.getStackTraceString(it))
                }
            }
        }
    }

    companion object {
        /**
         * Exposes the shared instance to Java as the static field Logger.logger.
         */
        @JvmField
        val logger: Logger = LoggerDefaults.AndroidLogger()
    }
}
