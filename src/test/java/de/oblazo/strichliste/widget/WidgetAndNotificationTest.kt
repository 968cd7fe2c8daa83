/*
 * Checks the home screen widget and the notification's actions against the stored counter. Each
 * test instance starts MainActivity once so the default lists exist, then uses the first list and
 * its first counter. Widgets are created through Robolectric's widget manager shadow. They are
 * configured either through the configuration activity or by saving widget data directly, and read
 * back through the views the manager holds. Values are compared as plain strings taken from the
 * database and from the widget's text.
 */
package de.oblazo.strichliste.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Moshi
import de.oblazo.strichliste.CounterWidgetProvider
import de.oblazo.strichliste.MainActivity
import de.oblazo.strichliste.R
import de.oblazo.strichliste.WidgetConfigurationActivity
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.widget.WidgetData
import de.oblazo.strichliste.notification.NotificationService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import preferences.AppPreferences
import storage.WidgetStore
import ui.PurchaseSupportDialog

@RunWith(RobolectricTestRunner::class)
class WidgetAndNotificationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Creates widgets and returns the views each one currently shows.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    /** The app has been started once: its default lists exist. */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Read once per test instance, after the activity has created the default lists.
     */
    private val list: ListModel = runBlocking { main.listViewModel.getAllLists() }.first()
    private val counter: Counter = list.counters.first()

    @After
    fun unpaid() = BillingClient.setPaidForTest(false)

    /**
     * Polls up to 150 times, 20 ms apart; on timeout it returns quietly and the next assertion
     * fails instead.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 1..150) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * stripTrailingZeros with toPlainString gives "2" for 2.00 and "20" rather than "2E+1" for 20,
     * so the value can be compared with the widget's text.
     */
    private fun storedValue(): String = runBlocking { main.listViewModel.loadList(list.id) }!!
        .counters.first { it.id == counter.id }.value.stripTrailingZeros().toPlainString()

    private fun widgetText(widgetId: Int, id: Int) =
        widgets.getViewFor(widgetId).findViewById<TextView>(id).text.toString()

    @Test
    fun savingAWidgetIsPremiumOnly() {
        val widgetId = widgets.createWidget(CounterWidgetProvider::class.java, R.layout.widget_layout)
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val activity = Robolectric.buildActivity(WidgetConfigurationActivity::class.java, configure).setup().get()
        waitFor { activity.findViewById<Spinner>(R.id.spinnerCounter).selectedItem != null }
        // With nothing picked yet, the spinners show the first list and its first counter.
        assertEquals(list, activity.findViewById<Spinner>(R.id.spinnerList).selectedItem)
        assertEquals(counter, activity.findViewById<Spinner>(R.id.spinnerCounter).selectedItem)

        // Unpaid: saving opens the premium dialog, stores nothing and leaves the widget cancelled.
        activity.findViewById<View>(R.id.btnSaveConfig).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("purchase_support_dialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("purchase_support_dialog") as PurchaseSupportDialog
        val prefs = AppPreferences(app)
        val moshi = Moshi.Builder().build()
        assertNull(WidgetStore.load(prefs, widgetId, moshi))
        // A cancelled result tells the host not to keep the widget.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)

        // Paid through the app's own dialog: saving stores the config, keeps the widget and shows the counter.
        BillingClient.setPaidForTest(true)
        // A tap before the stand-in has listed the products only shows the connect error: tap until the flow starts.
        val flowStarted = { FirebaseAnalytics.getInstance(app).events.any { it.first == "purchase_source_WIDGET" } }
        // performClick returns true when a listener ran. The || stops tapping as soon as the
        // WIDGET purchase event has been logged, so no further purchase flow is started after
        // that.
        waitFor { flowStarted() || dialog.requireView().findViewById<View>(R.id.btn_purchase).performClick() && flowStarted() }
        // The purchase counts as complete once a product is stored in the preferences.
        waitFor { prefs.purchasedSku != null }
        activity.findViewById<View>(R.id.btnSaveConfig).performClick()
        // isFinishing and the widget's title together show that the save finished and the widget
        // was updated.
        waitFor { activity.isFinishing && widgetText(widgetId, R.id.widget_counter_name) == counter.title }
        val stored: WidgetData = WidgetStore.load(prefs, widgetId, moshi)!!
        assertEquals(listOf(list.id, counter.id), listOf(stored.listId, stored.counterId))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(counter.title, widgetText(widgetId, R.id.widget_counter_name))
        // The counter has never been tapped, so it shows "0".
        assertEquals("0", widgetText(widgetId, R.id.widget_counter_value))
    }

    @Test
    fun tappingTheWidgetAddsTheStepAndDeletingDropsTheConfig() {
        // Each update replaces the widget's views whole, as a launcher does.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val widgetId = widgets.createWidget(CounterWidgetProvider::class.java, R.layout.widget_layout)
        val prefs = AppPreferences(app)
        val moshi = Moshi.Builder().build()
        // The config is saved directly with red as the widget's colour, and the update broadcast
        // makes the provider draw it.
        WidgetStore.save(prefs, WidgetData(list.id, counter.id, widgetId, Color.RED), moshi)
        app.sendBroadcast(Intent(app, CounterWidgetProvider::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        waitFor { widgetText(widgetId, R.id.widget_counter_name) == counter.title }
        // The colour reaches the background image as a SRC_ATOP filter.
        assertEquals(PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
            widgets.getViewFor(widgetId).findViewById<ImageView>(R.id.widget_background).colorFilter)

        val tapArea = widgets.getViewFor(widgetId).findViewById<View>(R.id.widget_counter_click_area)
        tapArea.performClick()
        waitFor { widgetText(widgetId, R.id.widget_counter_value) == "1" }
        // Each update recreates the views, so the view tapped first has been replaced and the
        // second tap goes to a freshly fetched view.
        widgets.getViewFor(widgetId).findViewById<View>(R.id.widget_counter_click_area).performClick()
        waitFor { widgetText(widgetId, R.id.widget_counter_value) == "2" }
        assertEquals("2", storedValue())
        assertEquals("2", widgetText(widgetId, R.id.widget_counter_value))
        // The recreated views still carry the saved colour.
        assertEquals(PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
            widgets.getViewFor(widgetId).findViewById<ImageView>(R.id.widget_background).colorFilter)

        app.sendBroadcast(Intent(app, CounterWidgetProvider::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_DELETED)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        // Deleting the widget removes its saved data.
        waitFor { WidgetStore.load(prefs, widgetId, moshi) == null }
        assertNull(WidgetStore.load(prefs, widgetId, moshi))
    }

    @Test
    fun notificationActionsChangeTheStoredValueAndTheWidget() {
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val widgetId = widgets.createWidget(CounterWidgetProvider::class.java, R.layout.widget_layout)
        WidgetStore.save(AppPreferences(app), WidgetData(list.id, counter.id, widgetId), Moshi.Builder().build())
        // One service instance handles the intents in turn, as Android delivers them.
        val service = Robolectric.buildService(NotificationService::class.java).create()
        // The start id rises with each delivery, as Android numbers successive starts.
        var startId = 0
        fun deliver(action: String) = service.withIntent(Intent(app, NotificationService::class.java)
            .setAction(action).putExtra("counter_id", counter.id)).startCommand(0, ++startId)
        deliver("PLUS_ACTION")
        deliver("PLUS_ACTION")
        // Two plus actions take the fresh counter from 0 to 2.
        waitFor { storedValue() == "2" }
        deliver("MINUS_ACTION")
        // The service also asks the widgets to refresh (WIDGET_UPDATE).
        waitFor { storedValue() == "1" && widgetText(widgetId, R.id.widget_counter_value) == "1" }
        assertEquals("1", storedValue())
        assertEquals("1", widgetText(widgetId, R.id.widget_counter_value))
        // The refreshed widget still takes a tap.
        widgets.getViewFor(widgetId).findViewById<View>(R.id.widget_counter_click_area).performClick()
        waitFor { storedValue() == "2" }
        assertEquals("2", widgetText(widgetId, R.id.widget_counter_value))

        deliver("CONTENT_ACTION")
        // The content action opens the main screen.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
