/*
 * Draws counter widgets on the home screen and handles taps on them. onUpdate builds the full
 * views for each widget from its stored WidgetStore config (list id, counter id, colour) and gives
 * the tap area a broadcast back to this provider whose action ends in the widget id. onReceive
 * parses that id, adds the counter's step on a real tap, saves the counter and redraws. The
 * injected fields are filled only by AndroidInjection at the start of onReceive and onUpdate, and
 * onDeleted clears the stored config of removed widgets.
 */
package de.oblazo.strichliste

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import actions.CounterAction
import app.util2.formatAmount
import app.viewmodel.CounterWidgetViewModel
import com.squareup.moshi.Moshi
import de.oblazo.strichliste.models.ListTypes
import dagger.android.AndroidInjection
import javax.inject.Inject
import preferences.AppPreferences
import storage.WidgetStore

/**
 * The widget.
 */
class CounterWidgetProvider : AppWidgetProvider() {
    /**
     * Filled by AndroidInjection.inject; reading any of these lateinit fields before that call
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sharedPrefs: AppPreferences
    @Inject
    lateinit var moshi: Moshi
    @Inject
    lateinit var widgetViewModel: CounterWidgetViewModel

    /**
     * Reached through super.onReceive, which runs after the inject call in onReceive, so
     * sharedPrefs is set by then. A null array removes nothing.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        if (appWidgetIds != null) {
            for (widgetId in appWidgetIds) {
                WidgetStore.delete(sharedPrefs, widgetId)
            }
        }
    }

    /**
     * Handles two custom broadcasts itself: per-widget tap actions, and WIDGET_UPDATE with ids in
     * EXTRA_APPWIDGET_IDS. All other actions, including the standard update and delete broadcasts,
     * reach super.onReceive untouched, which dispatches them to onUpdate and onDeleted.
     */
    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Carries only text changes; it is applied with partiallyUpdateAppWidget, so the colour
        // and click intent set by onUpdate stay in place.
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_layout)
        val action = intent.action
        if (action != null) {
            // The action carries the widget id as its suffix. For example,
            // "de.oblazo.strichliste.WIDGET_ACTION_42" yields 42.
            if (action.startsWith(ACTION_PREFIX)) {
                // load id from action
                val widgetId = action.substring(ACTION_PREFIX.length).toInt()
                if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    // Returns null when no config was saved for this id, for example when
                    // configuration was cancelled.
                    val widgetData = WidgetStore.load(sharedPrefs, widgetId, moshi)
                    if (widgetData != null) {
                        val counter = widgetViewModel.getCounter(widgetData.counterId)
                        if (counter != null) {
                            // Only the tap intents built in onUpdate carry EXTRA_CLICK, so a
                            // broadcast with the same action but without the extra just redraws.
                            if (intent.getBooleanExtra(EXTRA_CLICK, false)) {
                                // Example: a value of 3 with countStep 2 becomes 5, which is then
                                // saved as a CounterAction.ADD.
                                counter.value = counter.value.add(counter.countStep)
                                widgetViewModel.saveCounter(counter, CounterAction.ADD)
                            }

                            // update views
                            remoteViews.setTextViewText(R.id.widget_counter_name, counter.title)
                            remoteViews.setTextViewText(
                                R.id.widget_counter_value,
                                counter.value.formatAmount()
                            )

                            // The widget's whole views again, with its colour and click target.
                            onUpdate(context, appWidgetManager, intArrayOf(widgetId))
                        }
                    }
                }
                // push the views to the widget: only the texts set above, so a widget without
                // config or counter keeps what it shows
                appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
                // The base class acts only on the standard widget actions, so this just finishes.
                // The return keeps tap actions out of the WIDGET_UPDATE branch below.
                super.onReceive(context, intent)
                return
            }
        }
        // One RemoteViews is reused for all ids here. Each pass overwrites both texts before
        // laying them over that widget.
        if (intent.action == "de.oblazo.strichliste.WIDGET_UPDATE") {
            // Ids without stored config or without a matching counter are skipped and keep their
            // current views.
            val appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
            if (appWidgetIds != null) {
                for (widgetId in appWidgetIds) {
                    if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        val widgetData = WidgetStore.load(sharedPrefs, widgetId, moshi)
                        if (widgetData != null) {
                            val counter = widgetViewModel.getCounter(widgetData.counterId)
                            if (counter != null) {
                                // update views
                                remoteViews.setTextViewText(R.id.widget_counter_name, counter.title)
                                remoteViews.setTextViewText(
                                    R.id.widget_counter_value,
                                    counter.value.formatAmount()
                                )
                                // The whole views keep the colour and click target; the texts
                                // above go on top of them.
                                onUpdate(context, appWidgetManager, intArrayOf(widgetId))
                                // The order matters: onUpdate pushes the full views first and the
                                // partial update then lays these texts on top. For a CLICKER list
                                // the name shown ends up as counter.title, not the list name
                                // onUpdate sets.
                                appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
                            }
                        }
                    }
                }
            }
        }
        // Lets the standard widget broadcasts reach onUpdate, onDeleted and the other base-class
        // callbacks.
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        AndroidInjection.inject(this, context)

        for (widgetId in appWidgetIds) {
            // A new RemoteViews for each id keeps one widget's colour and click intent from
            // carrying over to the next.
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_layout)
            val widgetData = WidgetStore.load(sharedPrefs, widgetId, moshi)
            if (widgetData != null) {
                val counter = widgetViewModel.getCounter(widgetData.counterId)
                if (counter != null) {
                    val list = widgetViewModel.getList(widgetData.listId)

                    // update views
                    remoteViews.setTextViewText(
                        R.id.widget_counter_name,
                        if (list.type == ListTypes.CLICKER) list.name else counter.title
                    )
                    remoteViews.setTextViewText(R.id.widget_counter_value, counter.value.formatAmount())
                    // setInt calls the named method on the view by reflection. setColorFilter
                    // tints the background with the chosen colour, and setAlpha 255 makes it fully
                    // opaque.
                    remoteViews.setInt(R.id.widget_background, "setColorFilter", widgetData.color)
                    remoteViews.setInt(R.id.widget_background, "setAlpha", 255)

                    // add onClick intent
                    val clickIntent = Intent(context, CounterWidgetProvider::class.java)
                    // Intent.filterEquals compares actions but not extras, so a separate action
                    // per widget gives each one its own PendingIntent, even though all use request
                    // code 0. With one shared action, FLAG_UPDATE_CURRENT would give every widget
                    // the extras of the last id.
                    clickIntent.action = ACTION_PREFIX + widgetId
                    clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                    clickIntent.putExtra(EXTRA_CLICK, true)
                    // From Android 12 (S) on, a PendingIntent must declare its mutability, hence
                    // FLAG_IMMUTABLE. FLAG_UPDATE_CURRENT replaces the extras of an existing
                    // matching PendingIntent.
                    val pendingIntent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                        PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                    else
                        PendingIntent.getBroadcast(
                            context,
                            0,
                            clickIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )

                    // A tap on this area sends the broadcast to onReceive, which increments the
                    // counter.
                    remoteViews.setOnClickPendingIntent(R.id.widget_counter_click_area, pendingIntent)
                    // Tell the AppWidgetManager to perform an update on the current widget
                    appWidgetManager.updateAppWidget(widgetId, remoteViews)
                }
            }
        }
    }

    companion object {
        /**
         * The widget id is appended to this to form each tap action, and onReceive strips it off
         * again with substring.
         */
        private const val ACTION_PREFIX = "de.oblazo.strichliste.WIDGET_ACTION_"
        /**
         * A boolean extra marking a real tap; only intents that carry it increment the counter.
         */
        private const val EXTRA_CLICK = "de.oblazo.strichliste.WIDGET_CLICK"
    }
}
