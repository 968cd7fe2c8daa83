// Stand-in for Firebase Cloud Messaging (not served by Maven Central): the service base class that
// a push is delivered to, the message with its data map, and topic subscription, which records
// the topic (unsubscription forgets it). Nothing is received from a server: a caller delivers a
// RemoteMessage to the service.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Collections

abstract class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}
}

class RemoteMessage(val data: Map<String, String>)

class FirebaseMessaging private constructor() {

    /** The topics subscribed to, in order. */
    val topics: MutableSet<String> = Collections.synchronizedSet(linkedSetOf())

    fun subscribeToTopic(topic: String): Task<Void> {
        // Any name is recorded here, while Firebase rejects topic names outside its allowed
        // characters.
        topics.add(topic)
        return Tasks.forResult(null)
    }

    fun unsubscribeFromTopic(topic: String): Task<Void> {
        topics.remove(topic)
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
