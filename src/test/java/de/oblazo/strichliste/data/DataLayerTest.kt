/*
 * Checks the data layer in a Robolectric Android environment. It covers lists and counters saved
 * through ListRepository into the database built by DatabaseModule, the timestamps recorded when
 * ListViewModel applies a counter action, and the preference wrappers reading the file the
 * settings screen writes. Each DatabaseModule is built from the same application, so a fresh
 * module opens the data an earlier one stored. Repository calls run in runBlocking, while the view
 * model's write finishes later, so the timestamp test polls for it.
 */
package de.oblazo.strichliste.data

import actions.CounterAction
import android.app.Application
import android.content.Context
import android.os.Looper
import app.analytics.AnalyticsRepository
import app.di2.DatabaseModule
import app.list.FirestoreListSync
import app.list.ListRepository
import app.list.TimestampRepository
import app.viewmodel.ListViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import de.oblazo.strichliste.R
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.ListTypes
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferences
import preferences.ListPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    /**
     * The application Robolectric creates for each test; DatabaseModule and both preference
     * wrappers are built on it.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Wires a ListRepository to the given module's database and its two DAOs. Calling it on a
     * fresh module gives a repository over the data earlier modules saved.
     */
    private fun repository(module: DatabaseModule) = module.database.let {
        ListRepository(ListPreferences(app), it, it.listModelDao, it.counterDao, FirestoreListSync())
    }

    @Test
    fun listWithCountersIsReadBackAfterTheDatabaseIsReopened() = runBlocking {
        val list = ListModel(name = "Darts", type = ListTypes.TALLY, order = 0)
        list.counters.add(Counter(title = "Ann", value = BigDecimal("2.5"), order = 0, countGoal = BigDecimal(10)))
        list.counters.add(Counter(title = "Bob", value = BigDecimal(7), order = 1))
        val module = DatabaseModule(app)
        repository(module).saveListModel(list)
        // The first database is closed before the read, so the read goes through a newly opened
        // database and not the one that did the write.
        module.database.close()

        val stored = repository(DatabaseModule(app)).getAllLists()
        assertEquals(listOf(list), stored)
        assertEquals("Darts", stored[0].name)
        assertEquals(ListTypes.TALLY, stored[0].type)
        // REAL columns give the values back as doubles: 7 is read as 7.0.
        assertEquals(listOf("Ann" to 2.5, "Bob" to 7.0), stored[0].counters.map { it.title to it.value.toDouble() })
        // Only Ann was given a countGoal, so the nullable goal is forced here and read back as
        // 10.0.
        assertEquals(10.0, stored[0].counters[0].countGoal!!.toDouble(), 0.0)
        // The saved list is the one shown.
        assertEquals(list.id, ListPreferences(app).currentListId)
    }

    @Test
    fun counterActionIsRecordedAsATimestamp() = runBlocking {
        val module = DatabaseModule(app)
        val counter = Counter(title = "Laps", countStep = BigDecimal(5))
        val list = ListModel(name = "Steps", counters = mutableListOf(counter))
        val repository = repository(module)
        repository.saveListModel(list)
        val timestamps = TimestampRepository(module.database.timestampDao)
        val viewModel = ListViewModel(app, repository, timestamps, AnalyticsRepository(FirebaseAnalytics.getInstance(app)),
            ListPreferences(app), AppPreferences(app))

        // SUB on a counter whose countStep is 5 must be stored as an action of -5.
        viewModel.applyCounterAction(list.id, null, counter, CounterAction.SUB)

        // The row is written later, so the read is retried up to 100 times. Each retry runs the
        // main looper and sleeps 20 ms, about 2 s in all, and the loop stops at the first
        // non-empty result.
        var recorded = timestamps.getTimestamps(listOf(counter.id))
        for (i in 1..100) {
            if (recorded.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            recorded = timestamps.getTimestamps(listOf(counter.id))
        }
        assertEquals(counter.id, recorded.single().counterId)
        assertEquals(-5.0, recorded.single().action.toDouble(), 0.0)
        // The stored time is compared with the current time in milliseconds and must be under a
        // minute old.
        assertTrue(System.currentTimeMillis() - recorded.single().timestamp < 60_000)
    }

    @Test
    fun settingsWrittenUnderTheirKeysAreReadBack() {
        // The settings screen writes into this file under the keys of its preferences.
        app.getSharedPreferences("Tally_Saved_Data_v2", Context.MODE_PRIVATE).edit()
            .putBoolean(app.getString(R.string.settings_dark_theme_key), true)
            .putBoolean(app.getString(R.string.settings_hide_minus_key), true)
            .putBoolean(app.getString(R.string.settings_show_sum_key), false).commit()
        // A fresh AppPreferences must see the committed values. show_sum was stored as false yet
        // isSumHidden is true, so that property reads the inverse of its key.
        val prefs = AppPreferences(app)
        assertTrue(prefs.isDarkTheme)
        assertTrue(prefs.isMinusButtonHidden)
        assertTrue(prefs.isSumHidden)

        // One instance sets the id and another reads it, so the id is persisted and not held in
        // the object.
        ListPreferences(app).setCurrentListId("list-1")
        assertEquals("list-1", ListPreferences(app).currentListId)
    }
}
