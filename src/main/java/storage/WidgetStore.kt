/*
 * Stores and reads each widget's WidgetData as JSON in AppPreferences' file, keyed by widget id.
 */
package storage

import com.squareup.moshi.Moshi
import de.oblazo.strichliste.models.widget.WidgetData
import preferences.AppPreferences

/**
 * Each widget's configuration, kept as WidgetData JSON in the app's preferences under its id.
 */
object WidgetStore {
    /**
     * The "widget_" prefix is what MainActivity's settings reset keeps.
     */
    private fun key(widgetId: Int) = "widget_$widgetId"

    /**
     * Null when nothing is stored for the id, or when the adapter reads the stored text as null.
     */
    fun load(prefs: AppPreferences, widgetId: Int, moshi: Moshi): WidgetData? =
        prefs.sharedPreferences.getString(key(widgetId), null)
            ?.let { moshi.adapter(WidgetData::class.java).fromJson(it) }

    fun save(prefs: AppPreferences, data: WidgetData, moshi: Moshi) {
        // Data without a widgetId throws NullPointerException before anything is written.
        prefs.sharedPreferences.edit()
            .putString(key(data.widgetId!!), moshi.adapter(WidgetData::class.java).toJson(data))
            .apply()
    }

    fun delete(prefs: AppPreferences, widgetId: Int) {
        prefs.sharedPreferences.edit().remove(key(widgetId)).apply()
    }
}
