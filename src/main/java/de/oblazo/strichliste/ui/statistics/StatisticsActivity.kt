/*
 * Shows statistics for the current list in a RecyclerView under a themed toolbar. onCreate applies
 * the theme, inflates the layout and colours the toolbar. It then starts a main-thread coroutine
 * that loads the ListModel for listPrefs.currentListId, and only after that builds the
 * StatisticsAdapter and attaches it with a linear layout manager. The activity is its own
 * CoroutineScope, and onDestroy cancels its job so unfinished work stops with the activity.
 */
package de.oblazo.strichliste.ui.statistics

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.counter.ui.StatisticsAdapter
import app.util2.getThemeAttributeValue
import app.util2.getThemeStyleRes
import app.viewmodel.StatisticsViewModel
import de.oblazo.strichliste.R
import de.oblazo.strichliste.models.ListModel
import base.BaseActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import preferences.AppPreferences
import preferences.ListPreferences

class StatisticsActivity : BaseActivity(), CoroutineScope {

    lateinit var statisticsViewModel: StatisticsViewModel
    lateinit var prefs: AppPreferences
    lateinit var listPrefs: ListPreferences
    lateinit var sharedPrefs: AppPreferences

    private  lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var viewManager: RecyclerView.LayoutManager

    /**
     * A SupervisorJob, so one failing child coroutine does not cancel the others.
     */
    private val coroutineScope = SupervisorJob()

    /**
     * Dispatchers.Main lets launched blocks touch views directly.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope + Dispatchers.Main



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView so the inflated views pick up the chosen theme.
        setTheme(getThemeStyleRes(this, prefs))
        setContentView(R.layout.activity_statistics)

        // Read once and reused for the toolbar and the adapter.
        val backgroundColor = getThemeAttributeValue(this, R.attr.panelBackgroundColor)

        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(backgroundColor)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        launch {
            // This must be non-null for listPrefs.currentListId; otherwise !! throws a
            // NullPointerException.
            val listModel: ListModel = statisticsViewModel.loadListModel(
                listPrefs.currentListId
            )!!

            viewManager = LinearLayoutManager(this@StatisticsActivity)
            adapter = StatisticsAdapter(
                listModel,
                sharedPrefs,
                listPrefs,
                statisticsViewModel,
                supportFragmentManager,
                backgroundColor
            )


            // The list stays empty until loading finishes, since the adapter is set only here.
            findViewById<RecyclerView>(R.id.statistics_recycler).adapter = adapter
            findViewById<RecyclerView>(R.id.statistics_recycler).layoutManager = viewManager
            findViewById<RecyclerView>(R.id.statistics_recycler).setHasFixedSize(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
    }
}
