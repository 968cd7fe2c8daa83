/*
 * Settings screen that loads its preference entries from an XML resource into a named preferences
 * file and attaches click or change handlers to them. Theme color changes, and changes to the
 * reset and clear settings, restart MainActivity so the new values take effect. The feedback,
 * support and privacy entries open external apps. Some entries are shown or unlocked only
 * depending on the stored theme and premium tier. The consent entry runs a chain of callbacks:
 * request a consent info update, load the form if one is available, then show it.
 */
package app.lists.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import app.util2.createConsentRequestParameters
import com.thebluealliance.spectrum.SpectrumPalette
import consent.ConsentPlatform
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import de.oblazo.strichliste.MainActivity
import de.oblazo.strichliste.R
import javax.inject.Inject
import preferences.AppPreferences
import toolbar.ToolbarConfig
import toolbar.ToolbarStyleDialog
import ui.PremiumDialogSource
import ui.PurchaseSupportDialog
import ui.freeThemes

/**
 * This is the Settings Fragment
 * Here the User can configure theme colors, contact support and update the consent
 */
class SettingsFragment : PreferenceFragmentCompat(), HasAndroidInjector {
    /**
     * Used as the log tag for the consent callbacks.
     */
    private val className = this.javaClass.simpleName

    /**
     * share preference for storing color / other settings
     */
    @Inject
    internal lateinit var sharedPrefs: AppPreferences

    /**
     * Supplied by Dagger and returned by androidInjector().
     */
    @Inject
    internal lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector() = androidInjector

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so sharedPrefs is set before onCreatePreferences
        // reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The shared preferences name is set before the XML is added, so the entries read and write
     * that file. Every findPreference call uses !!, so a key missing from the XML throws a
     * NullPointerException here.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        /*
        Get the share preferences (local storage)
         */
        preferenceManager.sharedPreferencesName = "Tally_Saved_Data_v2"

        /*
        Show the settings preferences from resources
         */
        addPreferencesFromResource(R.xml.preferences_settings)

        /* Change theme option
         */
        val themePref = findPreference<Preference>(getString(R.string.settings_theme_key))!!
        // A stored theme outside freeThemes gets a lock icon, the same case that opens the
        // purchase dialog on click.
        if (sharedPrefs.themeName !in freeThemes) {
            themePref.setIcon(
                ContextCompat.getDrawable(
                    themePref.context,
                    android.R.drawable.ic_lock_lock
                )
            )
        }
        // Opens the color picker for free themes. Any other theme opens the purchase dialog
        // instead.
        themePref.setOnPreferenceClickListener { _ ->
            if (sharedPrefs.themeName in freeThemes) {
                // The layout holds both a light and a dark palette. It is inflated with a null
                // parent because the dialog supplies its container.
                val themeView =
                    LayoutInflater.from(activity)
                        .inflate(R.layout.theme_color_selector, null)
                val colorDialog = AlertDialog.Builder(requireContext()).setView(themeView)
                    .setTitle(getString(R.string.select_color)).show()

                // Only the palette that matches the current dark flag is preselected with the
                // stored color. The other palette shows no selection.
                if (sharedPrefs.isDarkTheme()) {
                    val palette = themeView.findViewById<SpectrumPalette>(R.id.theme_color_palette_dark)
                    palette.setSelectedColor(sharedPrefs.getThemeColor())
                } else {
                    val palette = themeView.findViewById<SpectrumPalette>(R.id.theme_color_palette_light)
                    palette.setSelectedColor(sharedPrefs.getThemeColor())
                }

                // Picking from the light palette saves the color and clears the dark flag. Picking
                // from the dark palette sets the flag instead. Either way the app restarts.
                val lightColorPalette = themeView.findViewById<SpectrumPalette>(R.id.theme_color_palette_light)
                lightColorPalette.setOnColorSelectedListener { color ->
                    sharedPrefs.setThemeColor(color)
                    sharedPrefs.setDarkTheme(false)
                    colorDialog.dismiss()
                    // CLEAR_TOP removes any activities above an existing MainActivity, and this
                    // fragment's activity is finished after the restart starts.
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    Toast.makeText(activity, R.string.theme_changed, Toast.LENGTH_LONG).show()
                    requireActivity().finish()
                }

                val darkColorPalette = themeView.findViewById<SpectrumPalette>(R.id.theme_color_palette_dark)
                darkColorPalette.setOnColorSelectedListener { color ->
                    sharedPrefs.setThemeColor(color)
                    sharedPrefs.setDarkTheme(true)
                    colorDialog.dismiss()
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    Toast.makeText(activity, R.string.theme_changed, Toast.LENGTH_LONG)
                        .show()
                    requireActivity().finish()
                }
            } else {
                // Shown through a fragment transaction with the tag "purchase_support_dialog". The
                // source is THEMES and the title is the theme setting label.
                val purchaseDialog =
                    PurchaseSupportDialog.newInstance(PremiumDialogSource.THEMES, getString(R.string.settings_theme))
                val transaction = parentFragmentManager.beginTransaction()
                purchaseDialog.show(transaction, "purchase_support_dialog")
            }
            // Returning true marks the click as handled.
            true
        }

        /* Restart the main screen when this setting changes
         */
        val reset = findPreference<Preference>(getString(R.string.settings_reset_key))!!
        // Returning true lets the preference store its new value. The host activity is finished
        // and MainActivity is started fresh.
        reset.setOnPreferenceChangeListener { _, _ ->
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            requireActivity().finish()
            startActivity(intent)
            true
        }
        /*
        Restart the main screen with a confirmation when this setting changes
         */
        val clearAllSettings = findPreference<Preference>(
            getString(R.string.settings_clear_preferences_key)
        )!!
        // Same restart as reset, but with a success toast shown before the activity finishes.
        clearAllSettings.setOnPreferenceChangeListener { _, _ ->
            val intent = Intent(activity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            Toast.makeText(activity, R.string.reset_tally_success, Toast.LENGTH_LONG).show()
            requireActivity().finish()
            true
        }
        /*
        Leave feedback
         */
        val feedback = findPreference<Preference>(getString(R.string.settings_feedback_key))!!
        // Opens the link in a browser through ACTION_VIEW.
        feedback.setOnPreferenceClickListener { _ ->
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://translations.example/project")
                )
            )
            true
        }

        /*
        Contact support
         */
        val support = findPreference<Preference>(getString(R.string.settings_support_key))!!
        // ACTION_SENDTO with a bare mailto URI limits the chooser to email apps. The address and
        // the app name are passed as extras.
        support.setOnPreferenceClickListener { _ ->
            val emailIntent = Intent(Intent.ACTION_SENDTO)
                .setData(Uri.Builder().scheme("mailto").build())
                .putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf("support@app.example")
                )
                .putExtra(
                    Intent.EXTRA_SUBJECT,
                    getString(R.string.app_name)
                )
            // If no app can handle the chooser, the ActivityNotFoundException is caught and a
            // toast is shown instead.
            try {
                startActivity(Intent.createChooser(emailIntent, "Send Mail"))
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(
                    activity, getString(R.string.no_email_client),
                    Toast.LENGTH_LONG
                ).show()
            }
            true
        }

        /*
        Privacy policy
         */
        val privacy = findPreference<Preference>(getString(R.string.settings_ppolicy_key))!!
        // Opens the privacy policy link through ACTION_VIEW.
        privacy.setOnPreferenceClickListener { _ ->
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://privacy.example/policy/")
                )
            )
            true
        }

        // Both the consent entry and the dark adjustments switch are made visible only while the
        // stored theme is outside freeThemes.
        if (sharedPrefs.themeName !in freeThemes) {
            // Tiers 2 and 3 need isPremium() to be true. Tier 1 is checked without it. Any other
            // tier leaves both entries in their XML visibility.
            if (sharedPrefs.isPremium() && (
                sharedPrefs.getPremiumTier() == 2 ||
                    sharedPrefs.getPremiumTier() == 3
                )
            ) {
                /*
                 Update consent
                 */
                val consent = findPreference<Preference>(getString(R.string.settings_consent))!!
                // Made visible here. The click handler starts the consent update chain.
                consent.isVisible = true
                consent.setOnPreferenceClickListener { _ ->
                    requestConsentUpdate()
                    true
                }
            } else if (sharedPrefs.getPremiumTier() == 1) {
                /*
                 Dark theme adjustments switch
                 */
                val darkThemeAdjustments = findPreference<Preference>(
                    getString(R.string.settings_dark_theme_key)
                )!!
                (darkThemeAdjustments as SwitchPreference).isVisible = true
            }
        }

        /*
        Statusbar look
         */
        val statusbar = findPreference<Preference>(getString(R.string.settings_statusbar_key))!!
        // Shows the toolbar style dialog preset to the light/dark toolbar style.
        statusbar.setOnPreferenceClickListener { _ ->
            val toolbarStyleDialog = ToolbarStyleDialog().setStyle(ToolbarConfig.ToolbarStyle.LIGHT_DARK_TOOLBAR)
            toolbarStyleDialog.show(requireContext())
            true
        }
    }

    /**
     * Common end for every consent failure except a failed form display, which is only logged.
     */
    private fun showConsentErrorDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.consent_failure_title)
            .setMessage(R.string.consent_failure_message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * On a successful load the form is shown at once. A display error is only logged, and a load
     * error is logged and shown in the error dialog.
     */
    private fun loadConsentForm() {
        ConsentPlatform.loadConsentForm(
            requireContext(),
            { consentForm ->
                consentForm.show(requireActivity()) { formError ->
                    Log.e(className, "Failed to show consent form: " + formError?.getMessage())
                }
            },
            {
                // it is the load error, and its message is written to the warning log.
                Log.w(className, "Failed to load consent form: " + it.getMessage())
                showConsentErrorDialog()
            }
        )
    }

    /**
     * First step of the consent chain. It must finish before loadConsentForm is called, because
     * form availability comes from the updated consent information.
     */
    private fun requestConsentUpdate() {
        val consentInformation = ConsentPlatform.getConsentInformation(requireContext())

        consentInformation.requestConsentInfoUpdate(
            requireActivity(),
            createConsentRequestParameters(requireActivity()),
            {
                // If the update succeeds but no form is available, the user sees the same error
                // dialog as when the update fails.
                if (consentInformation.isConsentFormAvailable()) {
                    loadConsentForm()
                } else {
                    showConsentErrorDialog()
                }
            },
            {
                // A failed update is logged and never reaches loadConsentForm.
                Log.w(className, "Failed to request consent info update: " + it.getMessage())
                showConsentErrorDialog()
            }
        )
    }
}
