/*
 * Registers two SharedPreferences files with Android's key/value backup, so both are backed up and
 * restored with the app, each under its own helper key.
 */
package de.oblazo.strichliste

import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper

class MyBackupAgent : BackupAgentHelper() {
    override fun onCreate() {
        val prefsHelper = SharedPreferencesBackupHelper(this, "Tally_Saved_Data_v2")
        val listPrefsHelper = SharedPreferencesBackupHelper(this, "Tally_List_Data")

        addHelper("my_prefs_backup_key", prefsHelper)
        addHelper("my_list_prefs_backup_key", listPrefsHelper)
    }
}
