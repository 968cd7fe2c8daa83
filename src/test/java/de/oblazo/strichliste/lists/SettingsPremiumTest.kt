/*
 * Drives the settings screen and the premium dialog end to end under Robolectric. A test starts
 * MainActivity, opens PreferencesActivity with the intent the drawer fired, and clicks preferences
 * by their key. It then starts a new MainActivity to see the change take effect. Settings live in
 * the shared-preferences file Tally_Saved_Data_v2, which the tests seed or inspect directly and
 * read through AppPreferences. Premium tests reach PurchaseSupportDialog through the theme gate,
 * and BillingClient.setPaidForTest decides whether a purchase completes. Work on Room, billing and
 * the view model finishes off the main thread, so waitFor and settle run the looper.
 */
package de.oblazo.strichliste.lists

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.preference.Preference
import app.listui.ListViewHolder
import app.lists.dialog.SettingsFragment
import com.android.billingclient.api.BillingClient
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.recyclerview.widget.RecyclerView
import de.oblazo.strichliste.MainActivity
import de.oblazo.strichliste.PreferencesActivity
import de.oblazo.strichliste.R
import de.oblazo.strichliste.TestApp
import java.math.BigDecimal
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import preferences.AppPreferences
import ui.PurchaseSupportDialog

/** Issues 11 and 17: the settings screen and the premium dialog, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SettingsPremiumTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is Context.MODE_PRIVATE; this is the same file the settings screen writes, edited
     * directly to seed or inspect keys.
     */
    private val file = app.getSharedPreferences("Tally_Saved_Data_v2", 0)
    /**
     * Its getters are read after activities have changed the file, and the asserts expect them to
     * see those changes.
     */
    private val prefs = AppPreferences(app)

    /**
     * Runs after every test, so a test that turned paid mode on does not pass it to the next.
     */
    @After
    fun unpaid() = BillingClient.setPaidForTest(false)

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    /** Runs the main looper until [done] holds; Room and billing work on other threads (5 s at most). */
    private fun waitFor(done: () -> Boolean) {
        // The limit here is 5 s; on timeout it returns without failing, leaving the asserts after
        // it to report.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
    }

    /**
     * Each waitFor { true } advances the looper 20 ms and returns before sleeping, so settle gives
     * ten looper runs with 200 ms of looper time for chains of posted work.
     */
    private fun settle() = repeat(10) { waitFor { true } }

    /** Starts MainActivity and shows its counter list, which leaves the toolbar in the theme's colour (a clicker tints it). */
    private fun startOnCounters() = start().also { TestApp.openList(it, it.getString(R.string.counter_type_numerical)) }

    /** Opens the settings from the drawer, as the user does. */
    private fun openSettings(main: MainActivity): PreferencesActivity {
        // The drawer item only fires an intent, which Robolectric records instead of starting.
        // That recorded intent is used to build PreferencesActivity.
        main.findViewById<View>(R.id.drawer_settings).performClick()
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(PreferencesActivity::class.java, intent).setup().get().also { settle() }
    }

    /**
     * Finds the preference whose key is the given string resource and clicks it; the !! fails the
     * test when no such preference exists.
     */
    private fun PreferencesActivity.click(key: Int) =
        (supportFragmentManager.findFragmentById(R.id.settings_content) as SettingsFragment)
            .findPreference<Preference>(getString(key))!!.performClick()

    /**
     * Null until the fragment tagged purchase_support_dialog has been added and its view created.
     */
    private fun PreferencesActivity.premiumDialog(): View? =
        (supportFragmentManager.findFragmentByTag("purchase_support_dialog") as PurchaseSupportDialog?)?.view

    /** Opens the premium dialog from the theme gate, with a paid theme stored. */
    private fun openPremiumDialog(): Pair<PreferencesActivity, View> {
        // commit writes the theme name before any activity starts, so the settings screen sees it
        // on first read.
        file.edit().putString("settings_theme_name", "ocean").commit()
        val settings = openSettings(start())
        settings.click(R.string.settings_theme_key)
        settle()
        return settings to settings.premiumDialog()!!
    }

    @Test
    fun hideMinusAndShowSumChangedOnTheScreenReachTheCounterList() {
        val settings = openSettings(start())
        settings.click(R.string.settings_hide_minus_key)
        settings.click(R.string.settings_show_sum_key)
        // The counter list reads both when it is shown again.
        val main = start()
        // Show the counter list (the first in the drawer).
        waitFor { main.findViewById<RecyclerView>(R.id.lists).findViewHolderForAdapterPosition(0) != null }
        // Position 0 in the drawer is taken as the counter list.
        main.findViewById<RecyclerView>(R.id.lists).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.drawer_item).performClick()
        var list: View? = null
        // Polls until the shown fragment's view contains btn_minus, keeping its root view so both
        // the minus button and the sum can be looked up.
        waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container)?.view?.findViewById<View>(R.id.btn_minus)?.also { list = it.rootView } != null }
        assertEquals(View.INVISIBLE, list!!.findViewById<View>(R.id.btn_minus).visibility)
        assertEquals(View.INVISIBLE, list!!.findViewById<View>(R.id.tvSum).visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the palettes need a dialog window with a width
    fun aFreeThemeAppliesAtOnce() {
        val free = openSettings(start())
        free.click(R.string.settings_theme_key)
        settle()
        // The palette's first child holds the swatches; child 1 is matched with index 1 of
        // palette_light.
        val palette = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<ViewGroup>(R.id.theme_color_palette_light)!!
        ((palette.getChildAt(0) as ViewGroup).getChildAt(1)).performClick()
        val teal = app.resources.getIntArray(R.array.palette_light)[1]
        // A free colour is stored at once, MainActivity is started again and the settings screen
        // finishes.
        assertEquals(teal, prefs.themeColor)
        assertEquals(MainActivity::class.java.name, shadowOf(free).nextStartedActivity.component!!.className)
        assertTrue(free.isFinishing)
    }

    @Test
    fun aPaidThemeWhenUnpaidOpensThePremiumDialogAndKeepsTheTheme() {
        val (paid, dialog) = openPremiumDialog()
        assertTrue(dialog.isShown)
        // The colour stays at the default, the stored name is kept, and no activity is started.
        assertEquals(AppPreferences.DEFAULT_THEME_COLOR, prefs.themeColor)
        assertEquals("ocean", prefs.themeName)
        assertNull(shadowOf(paid).nextStartedActivity)
    }

    @Test
    fun thePremiumDialogShowsThreePlansWithTheirPricesAndAnUnpaidPurchaseUnlocksNothing() {
        // Prices are seeded under the keys the dialog reads, one per plan.
        file.edit().putString("premium_price", "1.99").putString("premium_plus_price", "3.99")
            .putString("premium_ultra_price", "5.99").commit()
        val (settings, dialog) = openPremiumDialog()
        val plans = listOf(R.id.radio_standard, R.id.radio_plus, R.id.radio_ultra).map { dialog.findViewById<RadioButton>(it) }
        assertEquals(listOf("Standard", "Plus", "Ultra"), plans.map { it.text.toString() })
        val price = dialog.findViewById<TextView>(R.id.product_price)
        // Each plan click updates the one shared price view, which is read right after the click:
        // 1.99, 3.99 and 5.99 for Standard, Plus and Ultra.
        assertEquals(listOf("1.99", "3.99", "5.99"), plans.map { it.performClick(); price.text.toString() })
        assertTrue(dialog.findViewById<View>(R.id.btn_contact).isShown)

        dialog.findViewById<View>(R.id.btn_purchase).performClick()
        // The flow reached the billing stand-in, which ended it without a purchase.
        waitFor { FirebaseAnalytics.getInstance(app).events.any { it.first == "iabCanceled" } }
        assertTrue(FirebaseAnalytics.getInstance(app).events.any { it.first == "iabCanceled" })
        // No SKU and no unlock key are stored, and no restart is started.
        assertNull(prefs.purchasedSku)
        assertNull(prefs.unlockKey)
        assertNull(shadowOf(settings).nextStartedActivity)
    }

    @Test
    fun aPaidPurchaseIsAcknowledgedAndRecordedWhereTheGatesReadIt() {
        // Paid mode lets the purchase complete, so picking Plus stores premium_plus_tally both as
        // purchasedSku and as unlockKey, then MainActivity is started.
        BillingClient.setPaidForTest(true)
        val (settings, dialog) = openPremiumDialog()
        dialog.findViewById<View>(R.id.radio_plus).performClick()
        dialog.findViewById<View>(R.id.btn_purchase).performClick()
        waitFor { prefs.purchasedSku != null }
        assertEquals("premium_plus_tally", prefs.purchasedSku)
        assertEquals("premium_plus_tally", prefs.unlockKey)
        assertEquals(MainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    // Issue 17
    @Test
    fun theQuickAddSwitchShowsTheQuickAddRow() {
        openSettings(start()).click(R.string.settings_quick_add_key)
        val main = startOnCounters()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.quick_add_layout).visibility)
    }

    @Test
    fun theAlternativeIconsSwitchSwapsTheDrawerIcons() {
        openSettings(start()).click(R.string.settings_alternative_icons_key)
        val lists = start().findViewById<RecyclerView>(R.id.lists)
        waitFor { lists.findViewHolderForAdapterPosition(0) != null }
        val icon = (lists.findViewHolderForAdapterPosition(0) as ListViewHolder).icon.drawable
        assertTrue(app.resources.getResourceEntryName(shadowOf(icon).createdFromResId).endsWith("_alt"))
    }

    @Test
    fun thePickedStatusBarLookShowsOnTheStatusBar() {
        // Local helper reporting whether the window's status bar uses the light appearance.
        fun light(a: Activity) = WindowCompat.getInsetsController(a.window, a.window.decorView)!!.isAppearanceLightStatusBars
        val settings = openSettings(start())
        assertFalse(light(settings))
        settings.click(R.string.settings_statusbar_key)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Item 0 of the chooser turns on the light look at once, and a new MainActivity starts
        // with it too.
        assertTrue(light(settings))
        assertTrue(light(start()))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachDarkColourPickedShowsOnTheToolbar() {
        // Each pass opens the counter list and the settings on new activities. It taps child i of
        // the dark palette's first row, matched with palette_dark[i], and the next MainActivity's
        // toolbar must be a ColorDrawable of that colour.
        app.resources.getIntArray(R.array.palette_dark).forEachIndexed { i, colour ->
            openSettings(startOnCounters()).click(R.string.settings_theme_key)
            settle()
            val palette = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<ViewGroup>(R.id.theme_color_palette_dark)!!
            ((palette.getChildAt(0) as ViewGroup).getChildAt(i)).performClick()
            assertEquals(colour, (start().findViewById<Toolbar>(R.id.toolbar).background as ColorDrawable).color)
        }
    }

    @Test
    fun resetSettingsPutsTheSettingsBackAndKeepsThePurchaseAndTheWidgets() {
        BillingClient.setPaidForTest(true)
        val (settings, dialog) = openPremiumDialog()
        // Tapped again until the plans' details have come from billing and the purchase is recorded.
        waitFor { dialog.findViewById<View>(R.id.btn_purchase).performClick(); prefs.purchasedSku != null }
        // A widget entry is added so the reset can be shown to keep it.
        file.edit().putString("widget_7", "{}").commit()
        settings.click(R.string.settings_hide_minus_key)
        // After the reset and a new MainActivity, the file must hold exactly purchased_sku and
        // widget_7. The hide-minus change made just before must be gone.
        settings.click(R.string.settings_clear_preferences_key)
        assertEquals(app.getString(R.string.reset_tally_success), ShadowToast.getTextOfLatestToast())
        start()
        assertEquals(setOf("purchased_sku", "widget_7"), file.all.keys)
    }

    @Test
    fun aBlankStepInTheCounterDialogKeepsTheStepAtOne() {
        val main = startOnCounters()
        // The floating button opens the add-counter dialog.
        main.findViewById<View>(R.id.fab).performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.title)!!.setText("Tea")
        // A step of only a space is submitted.
        dialog.findViewById<EditText>(R.id.count_step)!!.setText(" ")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Loads the current list through the view model and looks for the counter titled Tea; the
        // found counter is what gets checked.
        val tea = TestApp.waitFor { runBlocking { main.listViewModel.loadList(main.listPrefs.getCurrentListId()!!) }!!.counters.find { it.title == "Tea" } }
        // compareTo ignores scale, so a stored 1.0 counts as one.
        assertEquals(0, tea.countStep.compareTo(BigDecimal.ONE))
    }
}
