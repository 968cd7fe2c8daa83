/*
 * Receives push messages that carry a shared list as JSON, and only while the app process is not
 * started, turns them into local counters. A ProcessLifecycleOwner observer, registered in
 * onCreate and removed in onDestroy, keeps inForeground in step with the process ON_START and
 * ON_STOP events. For each qualifying message, it parses the list with Moshi and keeps each
 * counter's local shownAsNotification flag. It then saves the counters through the injected view
 * model and asks the widget provider to refresh.
 */
package de.oblazo.strichliste.notification

import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Moshi

import de.oblazo.strichliste.CounterWidgetProvider
import de.oblazo.strichliste.data.firestore.ListModelFirestore

import app.firestore.mapToCounter
import dagger.android.AndroidInjection
import javax.inject.Inject
import mapper.mapToListModel
import util.sendWidgetUpdate
import app.viewmodel.CountersViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessagingService : FirebaseMessagingService(), LifecycleObserver {
    @Inject
    lateinit var viewModel: CountersViewModel
    @Inject
    lateinit var moshi: Moshi

    private val TAG = javaClass.simpleName

    /**
     * False until the first ON_START, so messages that arrive before then are processed.
     */
    private var inForeground = false

    override fun onCreate() {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForegroundStart() {
        inForeground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onForegroundStop() {
        inForeground = false
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Token refreshed")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Injection runs on every message, before the lateinit viewModel and moshi are first read.
        AndroidInjection.inject(this)
        // Messages arriving while the process is started are dropped without parsing.
        if (!inForeground) {
            val payload = remoteMessage.data["list"]
            val listId = remoteMessage.data["sharedListId"]
            Log.d(TAG, "Firebase message received for list with id $listId. Payload: $payload")

            // Both the "list" payload and the "sharedListId" key must be present; otherwise the
            // message is ignored.
            if (payload != null && listId != null) {
                // A JSON null payload yields null, and the also block then does nothing.
                val newListSnapshot = moshi.adapter(ListModelFirestore::class.java).fromJson(payload)
                newListSnapshot?.also {
                    // Merge the received counters with the local notification flags, save them and refresh the widgets.
                    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                        val loadedList = withContext(Dispatchers.IO) { viewModel.loadList(it.id) }
                        val counters = it.counters
                            .map { counterFirestore ->
                                // The local flag of the same counter, matched by id; new counters get false.
                                val local = loadedList?.counters?.firstOrNull { c -> c.id == counterFirestore.id }
                                // For example, an incoming counter whose id matches a stored
                                // counter flagged true stays true, while a counter with no local
                                // match, or no stored list at all, is marked false.
                                counterFirestore.mapToCounter(local?.shownAsNotification ?: false)
                            }
                            .toList()

                        // The list id comes from the message key, not from the parsed snapshot,
                        // while the snapshot's own id was used above for loading.
                        val list = mapToListModel(it, listId, counters, -1)
                        viewModel.saveCounters(list.id, null, list.counters)

                        // Runs after saveCounters returns, in the same coroutine.
                        sendWidgetUpdate(CounterWidgetProvider::class.java)
                    }

                }
            }
        }
    }
}
