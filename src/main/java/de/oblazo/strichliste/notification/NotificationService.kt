package de.oblazo.strichliste.notification

import android.content.Intent
import broadcast.CounterBroadcaster
import settings.Preferences
import repository.ListRepository
import de.oblazo.strichliste.CounterWidgetProvider
import de.oblazo.strichliste.MainActivity
import widget.WidgetUtils
import viewmodel.NotificationViewModel
import service.IntentServiceBase

class NotificationService: IntentServiceBase("CounterNotificationService") {
    lateinit var notificationViewModel: NotificationViewModel
    lateinit var preferences: Preferences
    lateinit var listRepository: ListRepository


    override fun onHandleIntent(intent: Intent?) {

        // no intent given, cancel the whole processing
        if (intent == null) {
            return
        }

        // a missing counter_id extra throws here instead of returning.
        val counterId = intent.getStringExtra("counter_id")!!
        // an unknown counter id ends processing with no update or broadcast.
        val counter = listRepository.findCounter(counterId) ?: return
        // any other action, including CONTENT_ACTION, still saves and broadcasts the unchanged
        // counter below.
        when (intent.action) {
            "PLUS_ACTION" -> {
                counter.value = counter.value.add(counter.countStep)
            }
            "MINUS_ACTION" -> {
                counter.value = counter.value.subtract(counter.countStep)
            }
            "CONTENT_ACTION" -> {
                val startIntent = Intent(this, MainActivity::class.java)
                // the activity is started from a service, outside any activity task, so Android
                // requires the new task flag here.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this.application.startActivity(startIntent)
            }
        }

        // update the counter
        notificationViewModel.updateCounter(counter)

        // handle widget update
        CounterBroadcaster.send(this, counter)
        WidgetUtils.updateAll(this, CounterWidgetProvider::class.java)
    }

    companion object
}
