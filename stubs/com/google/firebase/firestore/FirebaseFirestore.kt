// Stand-in for Cloud Firestore (not served by Maven Central): an in-process document store that
// every FirebaseFirestore client in the process shares, as clients share a server. set and update
// store the data, get reads it back, and each change reaches the document's snapshot listeners on
// the main thread. Values are stored as Firestore stores them: whole numbers as Long, fractions as
// Double, objects as maps of their getters, collections as lists. A snapshot's metadata has
// pending writes when the listener's own client made the change; a change made by another client
// (another FirebaseFirestore()) arrives as a remote change.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Modifier

class FirebaseFirestore {

    /**
     * Can be set at any time here, while Firestore throws once the client has been started.
     */
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    companion object {
        private val defaultClient by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = defaultClient

        private val documents = HashMap<String, Map<String, Any?>>()
        private val listeners = mutableListOf<Registration>()
        private val main by lazy { Handler(Looper.getMainLooper()) }

        internal fun read(path: String) = synchronized(documents) { documents[path] }

        internal fun write(writer: FirebaseFirestore, path: String, data: Map<String, Any?>) {
            val targets = synchronized(documents) {
                documents[path] = data
                listeners.filter { it.path == path }
            }
            targets.forEach { it.deliver(data, it.client === writer) }
        }

        internal fun listen(registration: Registration) {
            synchronized(documents) { listeners.add(registration) }
            registration.deliver(read(registration.path), false)
        }

        internal fun post(block: () -> Unit) {
            main.post(block)
        }

        internal class Registration(
            val client: FirebaseFirestore,
            val path: String,
            val listener: EventListener<DocumentSnapshot>,
        ) : ListenerRegistration {
            @Volatile private var removed = false

            fun deliver(data: Map<String, Any?>?, pendingWrites: Boolean) = post {
                if (!removed) {
                    listener.onEvent(DocumentSnapshot(data, SnapshotMetadata(pendingWrites)), null)
                }
            }

            override fun remove() {
                removed = true
                synchronized(documents) { listeners.remove(this) }
            }
        }

        /** A value as Firestore stores it. */
        internal fun toStored(value: Any?): Any? = when (value) {
            // Map keys become strings and arrays become lists here, and only getters are read.
            // Firestore rejects both of the first, and it also stores public fields.
            null, is String, is Boolean -> value
            is Double, is Float -> value.toDouble()
            is Number -> value.toLong()
            is Enum<*> -> value.name
            is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { it.key.toString() to toStored(it.value) }
            is Iterable<*> -> value.map { toStored(it) }
            is Array<*> -> value.map { toStored(it) }
            else -> value.javaClass.methods
                .filter { it.parameterCount == 0 && !Modifier.isStatic(it.modifiers) && it.declaringClass != Any::class.java }
                .mapNotNull { getter ->
                    val name = getter.name
                    val field = when {
                        name.startsWith("get") && name.length > 3 -> name.substring(3)
                        name.startsWith("is") && name.length > 2 && getter.returnType == Boolean::class.javaPrimitiveType -> name.substring(2)
                        else -> return@mapNotNull null
                    }
                    field.replaceFirstChar { it.lowercaseChar() } to toStored(getter.invoke(value))
                }
                .toMap(LinkedHashMap())
        }
    }
}

class FirebaseFirestoreSettings private constructor(val isPersistenceEnabled: Boolean) {

    class Builder {
        private var persistenceEnabled = true

        fun setPersistenceEnabled(value: Boolean) = apply { persistenceEnabled = value }

        fun build() = FirebaseFirestoreSettings(persistenceEnabled)
    }
}

class CollectionReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val path: String,
) {
    fun document(documentPath: String) = DocumentReference(firestore, "$path/$documentPath")
}

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val path: String,
) {
    fun get(): Task<DocumentSnapshot> =
        Tasks.forResult(DocumentSnapshot(FirebaseFirestore.read(path), SnapshotMetadata(false)))

    fun set(data: Any): Task<Void> {
        // A value that is not a document gives a failed task here, while Firestore throws
        // IllegalArgumentException at the call.
        @Suppress("UNCHECKED_CAST")
        val stored = FirebaseFirestore.toStored(data) as? Map<String, Any?>
            ?: return Tasks.forException(FirebaseFirestoreException("Not a document: $data", FirebaseFirestoreException.Code.INVALID_ARGUMENT))
        FirebaseFirestore.write(firestore, path, stored)
        return Tasks.forResult(null)
    }

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        val current = FirebaseFirestore.read(path)
            ?: return Tasks.forException(FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND))
        val updated = LinkedHashMap(current)
        // Dotted names are plain keys here, while Firestore reads them as nested field paths. A
        // trailing name with no value stores null here, where Firestore throws.
        updated[field] = FirebaseFirestore.toStored(value)
        for (i in moreFieldsAndValues.indices step 2) {
            updated[moreFieldsAndValues[i].toString()] = FirebaseFirestore.toStored(moreFieldsAndValues.getOrNull(i + 1))
        }
        FirebaseFirestore.write(firestore, path, updated)
        return Tasks.forResult(null)
    }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        FirebaseFirestore.Companion.Registration(firestore, path, listener).also { FirebaseFirestore.listen(it) }
}

class DocumentSnapshot internal constructor(
    private val stored: Map<String, Any?>?,
    val metadata: SnapshotMetadata,
) {
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any>?
        get() = stored?.let { LinkedHashMap(it) as Map<String, Any> }

    fun exists() = stored != null
}

class SnapshotMetadata internal constructor(private val pendingWrites: Boolean) {
    fun hasPendingWrites() = pendingWrites
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String, val code: Code) : Exception(message) {
    enum class Code { INVALID_ARGUMENT, NOT_FOUND }
}
