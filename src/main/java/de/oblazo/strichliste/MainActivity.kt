/*
 * Runs the start screen. onCreate can reset settings, then applies the theme, wires the drawer and
 * its list adapter with drag reordering, and subscribes stored shared lists. refreshLists runs at
 * start and on each change of listViewModel.lists. It reads all lists, creating defaults when none
 * exist, rebinds the drawer only when its rows differ, and passes the current list to showList.
 * showList stores the current id and replaces the container's fragment only when a different list
 * or type is asked for, or when the values changed.
 */
package de.oblazo.strichliste

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.counter.ClickerFragment
import app.counter.CounterTutorialFragment
import app.counter.RoundCounterFragment
import app.counter.TallyFragment
import app.listui.ListClickListener
import app.listui.ListDragCallback
import app.listui.ListsAdapter
import app.lists.dialog.CreateListDialogFragment
import app.viewmodel.ListViewModel
import base.BaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Moshi
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.ListTypes
import de.oblazo.strichliste.ui.statistics.StatisticsActivity
import kotlinx.coroutines.runBlocking
import preferences.AppPreferences
import preferences.ListPreferences
import ui.JoinListDialog
import ui.ListFragment
import app.util2.getThemeStyleRes

/**
 * The start screen: the current list's fragment under the toolbar, and the lists in the drawer.
 */
class MainActivity : BaseActivity(), ListClickListener, ListDragCallback.ItemDragStarter {
    /**
     * All five are read in onCreate, so they must be set before onCreate runs.
     */
    lateinit var prefs: AppPreferences
    lateinit var listPrefs: ListPreferences
    lateinit var listViewModel: ListViewModel
    lateinit var moshi: Moshi
    lateinit var analytics: FirebaseAnalytics

    /**
     * The list handed to ListsAdapter; refreshLists compares its rows with the stored lists to
     * decide on a rebind.
     */
    private val lists = mutableListOf<ListModel>()
    private lateinit var listsAdapter: ListsAdapter
    private lateinit var touchHelper: ItemTouchHelper
    private lateinit var drawer: DrawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "Reset settings" restarts this screen with its flag set: every setting goes back to its
        // default, the flag included; the purchase record and the widgets' data stay.
        val file = prefs.sharedPreferences
        if (file.getBoolean(getString(R.string.settings_clear_preferences_key), false)) {
            // Keys kept are "purchased_sku" and WidgetStore's "widget_" keys. commit writes the
            // file synchronously before the theme below is read.
            file.edit().apply { file.all.keys.filter { it != "purchased_sku" && !it.startsWith("widget_") }.forEach { remove(it) } }.commit()
        }
        // The theme is picked after the reset, so a reset shows the default theme. It is applied
        // before setContentView, so the inflated views use it.
        setTheme(getThemeStyleRes(this, prefs))
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        drawer = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close)
        drawer.addDrawerListener(toggle)
        // syncState sets the toolbar's drawer icon to match the drawer's open or closed state.
        toggle.syncState()

        // The activity acts both as click listener and as drag starter for the adapter's rows.
        listsAdapter = ListsAdapter(lists, listViewModel, this, this)
        val listsView = findViewById<RecyclerView>(R.id.lists)
        listsView.layoutManager = LinearLayoutManager(this)
        listsView.adapter = listsAdapter
        // The callback works on the adapter; drags begin through startDrag below.
        touchHelper = ItemTouchHelper(ListDragCallback(listsAdapter))
        touchHelper.attachToRecyclerView(listsView)

        // Each entry closes the drawer first, then runs its action.
        onDrawerEntry(R.id.drawer_new_list) { CreateListDialogFragment().show(supportFragmentManager, "create_list_dialog") }
        onDrawerEntry(R.id.drawer_join_list) { JoinListDialog().show(supportFragmentManager, "join_list_dialog") }
        onDrawerEntry(R.id.drawer_statistics) { startActivity(Intent(this, StatisticsActivity::class.java)) }
        onDrawerEntry(R.id.drawer_settings) { startActivity(Intent(this, PreferencesActivity::class.java)) }
        findViewById<View>(R.id.drawer_edit_lists).setOnClickListener { listsAdapter.toggleEditMode() }

        // A list saved by CreateListDialogFragment or another screen reaches the drawer here.
        listViewModel.lists.observe(this) { refreshLists() }
        // Shows a list right away instead of waiting for the observer's first call.
        refreshLists()
        // Each stored shared list syncs again, subscribed as share and join do; BaseActivity keeps
        // the registrations and removes them in onDestroy.
        runBlocking { listViewModel.getSharedListIds() }.forEach { keepSubscription(listViewModel.subscribeToSharedList(it)) }
    }

    /**
     * Wires a drawer entry so a tap closes the drawer before its action runs.
     */
    private fun onDrawerEntry(id: Int, action: () -> Unit) {
        findViewById<View>(id).setOnClickListener {
            drawer.closeDrawer(GravityCompat.START)
            action()
        }
    }

    /**
     * Reloads the drawer's lists and shows the current one. With no list stored, the default
     * lists are created first; with no current list, the first one becomes current. Room reads
     * the lists after the writes already asked of it, so a tap on the shown list is stored by then.
     */
    fun refreshLists() {
        // runBlocking holds the main thread until the read returns.
        var all = runBlocking { listViewModel.getAllLists() }
        if (all.isEmpty()) {
            // Defaults are created only for an empty store; the read is then repeated.
            listViewModel.createDefaultCounters()
            all = runBlocking { listViewModel.getAllLists() }
        }
        // A stored id that matches no list, or no stored id, falls back to the first list.
        val current = all.find { it.id == listPrefs.getCurrentListId() } ?: all.first()
        // The drawer is bound again only when what it shows changed: a drag stores the order at
        // each step, and binding in the middle of it would end the drag.
        if (drawerRows(all) != drawerRows(lists)) {
            // A full rebind, done only when a row's id, name, type or shared id changed.
            listsAdapter.setLists(all)
            listsAdapter.notifyDataSetChanged()
        }
        // Values stored from outside the shown list's screen (a remote change, a push) show that
        // list again, so that a tap starts from them.
        val shown = supportFragmentManager.findFragmentById(R.id.fragment_container) as? ListFragment
        // again is true only when the container holds a ListFragment with a view, showing this
        // list id, whose counter values differ. Example: shown counter a is 3, stored a is 4, so
        // the fragment is replaced.
        showList(current, shown?.view != null && shown.list.id == current.id && values(shown.list) != values(current))
    }

    /**
     * A set, so a pure reorder gives equal rows and no rebind; counters play no part.
     */
    private fun drawerRows(all: List<ListModel>) = all.map { listOf(it.id, it.name, it.type, it.sharedListId) }.toSet()

    /**
     * Compared as Double so 3.0 and 3.00 match, and as a set so counter order does not matter.
     */
    private fun values(list: ListModel) = list.counters.map { it.id to it.value.toDouble() }.toSet()

    /**
     * CreateListDialogFragment calls this when a new list is about to be saved.
     */
    fun onListCreated() {
        // Only closes the drawer; the new list reaches the drawer through the lists observer.
        drawer.closeDrawer(GravityCompat.START)
    }

    /**
     * The list is shown before the drawer closes.
     */
    override fun onListClick(list: ListModel) {
        showList(list)
        drawer.closeDrawer(GravityCompat.START)
    }

    /**
     * Lets a row start a drag through the helper attached in onCreate.
     */
    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        touchHelper.startDrag(viewHolder)
    }

    /**
     * Makes the list current and puts the fragment for its type into the container, unless that
     * list is already shown and not asked to be shown [again].
     */
    private fun showList(list: ListModel, again: Boolean = false) {
        // The current id is stored and the title set even when the fragment stays.
        listPrefs.setCurrentListId(list.id)
        supportActionBar?.title = list.name
        val shown = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // The tag joins id and type, so changing a list's type replaces its fragment even for the
        // same id.
        if (!again && shown != null && shown.tag == list.id + list.type) return
        // Every ListTypes value has a branch, so each list type maps to a fragment.
        val fragment: Fragment = when (list.type) {
            ListTypes.COUNTER -> CounterTutorialFragment()
            ListTypes.TALLY -> TallyFragment()
            ListTypes.ROUND_COUNTER -> RoundCounterFragment()
            ListTypes.CLICKER -> ClickerFragment()
        }
        // Replacing under the same tag lets a later showList find this fragment by it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, list.id + list.type)
            .commit()
    }

    /**
     * Returning true shows the inflated menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Preferences opens the same screen as the drawer's settings entry; other items go to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.preferences) {
            startActivity(Intent(this, PreferencesActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
