/*
 * Lets the user choose a list, a counter and a colour for a newly placed counter widget. Two
 * spinners are linked: picking a list refills the counter spinner with that list's counters. One
 * WidgetData made in onCreate is shared by the colour picker and the save handler, collecting the
 * colour first and the ids at save time. Saving needs a purchased premium SKU; it writes the
 * config to WidgetStore, returns RESULT_OK and broadcasts an update so CounterWidgetProvider draws
 * the widget. Without that SKU a purchase dialog is shown instead.
 */
package de.oblazo.strichliste

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.list.ListRepository
import app.viewmodel.ListSelectionViewModel
import base.BaseActivity
import com.squareup.moshi.Moshi
import com.thebluealliance.spectrum.SpectrumPalette
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.widget.WidgetData
import de.oblazo.strichliste.ui.TapAwareRelativeLayout
import javax.inject.Inject
import preferences.AppPreferences
import storage.WidgetStore
import ui.PremiumDialogSource
import ui.PremiumSkus
import ui.PurchaseSupportDialog

/**
 * Activity for widget configuration.
 *
 */
class WidgetConfigurationActivity : BaseActivity() {

    @Inject
    lateinit var sharedPrefs: AppPreferences
    @Inject
    lateinit var repository: ListRepository
    @Inject
    lateinit var widgetConfigViewModel: ListSelectionViewModel
    @Inject
    lateinit var moshi: Moshi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_configuration)

        // Set to cancelled by default, so leaving the screen any other way makes the host drop the
        // widget. Only onSaveClicked replaces this with RESULT_OK.
        setResult(RESULT_CANCELED)

        // hide infobox for full version
        if (PremiumSkus.skuList().contains(sharedPrefs.purchasedSku)) {
            // The info box is shown only when the stored SKU is not one of the premium SKUs.
            findViewById<LinearLayout>(R.id.info_box).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.info_box).visibility = View.VISIBLE
        }

        // Find the widget id from the intent.
        var mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
        val extras = intent.extras
        if (extras != null) {
            // The host passes the id of the widget being configured under EXTRA_APPWIDGET_ID.
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID)
        }

        // Without a widget id there is nothing to configure.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
        }

        // Create spinner for lists
        val lists = widgetConfigViewModel.getAllLists()

        // ArrayAdapter shows each item through its toString().
        val listAdapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                lists)
        listAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item)

        val listSpinner = findViewById<Spinner>(R.id.spinnerList)
        listSpinner.adapter = listAdapter
        // Spinner calls onItemSelected for its initial selection once a non-empty adapter is set,
        // so the counter spinner is filled for the first list without any user action.
        listSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // when another item was selected, update counterSpinner
                val counters = lists[position].counters
                val counterAdapter = ArrayAdapter(
                        this@WidgetConfigurationActivity,
                        android.R.layout.simple_spinner_item,
                        counters
                )
                counterAdapter.setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item)
                // Setting a new adapter resets the counter choice to the first counter of the new
                // list.
                findViewById<Spinner>(R.id.spinnerCounter).adapter = counterAdapter
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // noop
            }

        }

        // This single instance is captured by both click listeners, so a picked colour persists
        // until save.
        val widgetData = WidgetData()

        // Color selection
        findViewById<TapAwareRelativeLayout>(R.id.colorSelector).setOnClickListener {
            showColorPicker(widgetData)
        }

        // save
        val appWidgetId = mAppWidgetId

        findViewById<Button>(R.id.btnSaveConfig).setOnClickListener {
            onSaveClicked(widgetData, appWidgetId)
        }
    }

    /**
     * Opens a dialog whose palette is preselected to widgetData's current colour. Picking a colour
     * goes to onColorPicked, which stores it and closes the dialog.
     */
    private fun showColorPicker(widgetData: WidgetData) {
        // Create a view from color_picker.xml
        val view = LayoutInflater.from(this).inflate(R.layout.color_picker, null)

        val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.select_color_title)
                .setView(view)
                .show()

        view.findViewById<SpectrumPalette>(R.id.color_palette)
                .setSelectedColor(widgetData.color)
        view.findViewById<SpectrumPalette>(R.id.color_palette).setOnColorSelectedListener { onColorPicked(widgetData, dialog, it) }
    }

    private fun onColorPicked(widgetData: WidgetData, dialog: AlertDialog, color: Int) {
        widgetData.color = color
        // The cast requires the color_circle background to be a GradientDrawable. Tinting it
        // updates the on-screen preview.
        val drawable = findViewById<RelativeLayout>(R.id.color_circle).background as GradientDrawable
        drawable.setColor(color)
        dialog.dismiss()
    }

    private fun onSaveClicked(widgetData: WidgetData, appWidgetId: Int) {
        // The premium check is repeated at save time, so the widget is only configured with a
        // premium SKU.
        if (PremiumSkus.skuList().contains(sharedPrefs.purchasedSku)) {
            // selectedItem is null when a spinner is empty, that is, when there are no lists or
            // the chosen list has no counters.
            if (findViewById<Spinner>(R.id.spinnerList).selectedItem == null || findViewById<Spinner>(R.id.spinnerCounter).selectedItem == null) {
                // A non-selection occurred
                Toast.makeText(this@WidgetConfigurationActivity, R.string.no_list_selected, Toast.LENGTH_LONG)
                        .show()
                return
            } else {
                // These casts hold because the adapters were built from ListModel and Counter
                // collections.
                val list = findViewById<Spinner>(R.id.spinnerList).selectedItem as ListModel
                widgetData.listId = list.id
                val counter = findViewById<Spinner>(R.id.spinnerCounter).selectedItem as Counter
                widgetData.counterId = counter.id
                widgetData.widgetId = appWidgetId
            }

            // save to sharedPrefs
            WidgetStore.save(sharedPrefs, widgetData, moshi)

            // set result
            val resultValue = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Returning the widget id with RESULT_OK tells the host that configuration succeeded
            // and the widget should stay.
            setResult(Activity.RESULT_OK, resultValue)

            // notify widgetprovider
            val configIntent = Intent(this@WidgetConfigurationActivity,
                    CounterWidgetProvider::class.java)
            // The base class of CounterWidgetProvider handles ACTION_APPWIDGET_UPDATE by calling
            // onUpdate with the ids in EXTRA_APPWIDGET_IDS.
            configIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            // Sends every id of this provider, not only the new one, so all placed widgets are
            // redrawn. Ids without stored config are skipped in onUpdate.
            configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    AppWidgetManager.getInstance(this@WidgetConfigurationActivity).getAppWidgetIds(ComponentName(this@WidgetConfigurationActivity, CounterWidgetProvider::class.java)))
            sendBroadcast(configIntent)
            this@WidgetConfigurationActivity.finish()
        } else {
            // Without premium nothing is saved and the result stays RESULT_CANCELED; the activity
            // stays open behind the purchase dialog.
            val dialog = PurchaseSupportDialog.newInstance(PremiumDialogSource.WIDGET, getString(R.string.no_purchase_no_widget))
            dialog.show(supportFragmentManager.beginTransaction(), "purchase_support_dialog")
        }
    }


}
