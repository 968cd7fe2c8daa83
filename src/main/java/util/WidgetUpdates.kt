/*
 * Sends one explicit broadcast to the provider class, carrying the update action and the ids of
 * all of its placed widgets. With no widgets placed, the id array is empty, but the broadcast
 * still goes out.
 */
package util

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Asks every widget of the given provider to show its counter's current value.
 */
fun Context.sendWidgetUpdate(provider: Class<*>) {
    val ids = AppWidgetManager.getInstance(this).getAppWidgetIds(ComponentName(this, provider))
    val intent = Intent(this, provider)
        .setAction("de.oblazo.strichliste.WIDGET_UPDATE")
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
    sendBroadcast(intent)
}
