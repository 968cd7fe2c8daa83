/*
 * Hosts the settings screen: it applies the theme chosen in stored preferences, inflates the
 * settings layout and puts a SettingsFragment into its settings_content container.
 */
package de.oblazo.strichliste

import android.os.Bundle
import app.lists.dialog.SettingsFragment
import app.util2.getThemeStyleRes
import base.BaseActivity
import javax.inject.Inject
import preferences.AppPreferences

/**
 * Activity to show application preferences
 *
 */
class PreferencesActivity : BaseActivity() {
    /**
     * Shared preferences
     */
    @Inject
    lateinit var sharedPrefs: AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView, because views inflated afterwards take their styling from the
        // active theme.
        setTheme(getThemeStyleRes(this, sharedPrefs))
        setContentView(R.layout.settings)

        supportFragmentManager.beginTransaction()
                .replace(R.id.settings_content, SettingsFragment())
                .commit()
    }
}
