/*
 * Handles counter notification intents in the background. It loads the counter named by the
 * "counter_id" extra, then either adds or subtracts its step or opens the main screen. It then
 * saves the counter and pushes the new state to broadcast listeners and widgets. Injection in
 * onCreate makes the dependencies ready before onHandleIntent runs.
 */
package de.oblazo.strichliste.notification

import android.app.IntentService
import android.content.Intent
import app.list.ListRepository
import app.viewmodel.CounterWidgetViewModel
import broadcast.CounterBroadcaster
import dagger.android.AndroidInjection
import de.oblazo.strichliste.CounterWidgetProvider
import de.oblazo.strichliste.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import preferences.AppPreferences
import util.sendWidgetUpdate

class NotificationService: IntentService("CounterNotificationService") {
    @Inject
    lateinit var notificationViewModel: CounterWidgetViewModel
    @Inject
    lateinit var preferences: AppPreferences
    @Inject
    lateinit var listRepository: ListRepository

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }


    override fun onHandleIntent(intent: Intent?) {

        // no intent given, cancel the whole processing
        if (intent == null) {
            return
        }

        val counterId = intent.getStringExtra("counter_id")!!
        // Blocking is fine here because IntentService runs onHandleIntent on a worker thread; if
        // no counter matches, nothing is saved or broadcast.
        val counter = runBlocking { listRepository.getCounter(counterId) } ?: return
        // The content action and any unknown action leave the value unchanged, but the counter is
        // still saved and broadcast below.
        when (intent.action) {
            "PLUS_ACTION" -> {
                counter.value = counter.value.add(counter.countStep)
            }
            "MINUS_ACTION" -> {
                counter.value = counter.value.subtract(counter.countStep)
            }
            "CONTENT_ACTION" -> {
                val startIntent = Intent(this, MainActivity::class.java)
                // Needed because the activity is started from a non-activity context.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this.application.startActivity(startIntent)
            }
        }

        // update the counter
        notificationViewModel.updateCounter(counter)

        // handle widget update
        CounterBroadcaster.send(this, counter)
        sendWidgetUpdate(CounterWidgetProvider::class.java)
    }

    companion object
}
