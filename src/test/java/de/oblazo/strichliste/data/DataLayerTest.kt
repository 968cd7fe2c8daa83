package de.oblazo.strichliste.data

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.di2.DatabaseModule
import app.list.TimestampRepository
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.ListTypes
import de.oblazo.strichliste.models.mapToEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.AppPreferences
import preferences.ListPreferences
import relations.ListSettingsMapper
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun listWithCountersIsReadBackAfterTheDatabaseIsReopened() = runBlocking {
        val list = ListModel(name = "Darts", type = ListTypes.TALLY, order = 0)
        list.counters.add(Counter(title = "Ann", value = BigDecimal("2.5"), order = 0, countGoal = BigDecimal(10)))
        list.counters.add(Counter(title = "Bob", value = BigDecimal(7), order = 1))
        val module = DatabaseModule(app)
        module.database.listModelDao.upsertListModel(list.mapToEntity(list.type.id))
        module.database.counterDao.upsertCounters(list.counters.map { it.mapToEntity(list.id) })
        module.database.close()

        val stored = DatabaseModule(app).database.listModelDao.getAllOrdered().map { ListSettingsMapper.toListModel(it) }
        assertEquals(listOf(list), stored)
        assertEquals("Darts", stored[0].name)
        assertEquals(ListTypes.TALLY, stored[0].type)
        // REAL columns give the values back as doubles: 7 is read as 7.0.
        assertEquals(listOf("Ann" to 2.5, "Bob" to 7.0), stored[0].counters.map { it.title to it.value.toDouble() })
        assertEquals(10.0, stored[0].counters[0].countGoal!!.toDouble(), 0.0)
    }

    @Test
    fun counterActionIsRecordedAsATimestamp() = runBlocking {
        val database = DatabaseModule(app).database
        val list = ListModel(name = "Steps")
        val counter = Counter(title = "Laps", countStep = BigDecimal(5))
        database.listModelDao.upsertListModel(list.mapToEntity(list.type.id))
        database.counterDao.upsertCounter(counter.mapToEntity(list.id))
        val timestamps = TimestampRepository(database.timestampDao)

        timestamps.addTransaction(counter.countStep.negate(), counter.id)

        val recorded = timestamps.getTimestamps(listOf(counter.id)).single()
        assertEquals(counter.id, recorded.counterId)
        assertEquals(-5.0, recorded.action.toDouble(), 0.0)
        assertTrue(System.currentTimeMillis() - recorded.timestamp < 60_000)
    }

    @Test
    fun settingsWrittenUnderTheirKeysAreReadBack() {
        // The settings screen writes into this file under the keys of its preferences.
        app.getSharedPreferences("Tally_Saved_Data_v2", Context.MODE_PRIVATE).edit()
            .putBoolean("settings_dark_theme", true).putBoolean("settings_hide_minus", true).commit()
        val prefs = AppPreferences(app)
        assertTrue(prefs.isDarkTheme)
        assertTrue(prefs.isMinusButtonHidden)

        ListPreferences(app).updateSettings("list-1")
        assertEquals("list-1", ListPreferences(app).currentListId)
    }
}
