/*
 * Turns Firestore document snapshots into shared-list models and remote counters into local
 * Counter objects. parseData reads the snapshot's field map into ListModelFirestore through one
 * shared Moshi adapter. mapToCounter then turns the numeric fields into BigDecimal, keeps a null
 * count goal null, and takes the notification flag from the caller.
 */
package app.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.squareup.moshi.Moshi
import de.oblazo.strichliste.data.firestore.CounterFirestore
import de.oblazo.strichliste.data.firestore.ListModelFirestore
import de.oblazo.strichliste.models.Counter
import java.math.BigDecimal

/**
 * Built once when the file loads and reused by every parseData call, so Moshi resolves the adapter
 * for ListModelFirestore only once.
 */
private val listAdapter = Moshi.Builder().build().adapter(ListModelFirestore::class.java)

/**
 * A snapshot without pending local writes carries a change made by another client
 */
fun DocumentSnapshot.isRemoteChange(): Boolean = !metadata.hasPendingWrites()

/**
 * The shared list held by the snapshot; a missing or wrongly typed field throws
 */
fun DocumentSnapshot.parseData(): ListModelFirestore =
    listAdapter.fromJsonValue(data) ?: throw IllegalStateException("Snapshot without data")

/**
 * The local counter for a remote one; [shownAsNotification] is kept locally only
 */
fun CounterFirestore.mapToCounter(shownAsNotification: Boolean) = Counter(
    id = id,
    title = title,
    value = BigDecimal(value),
    color = color,
    backgroundColor = backgroundColor,
    icon = icon,
    shownAsNotification = shownAsNotification,
    countStep = BigDecimal(countStep),
    countGoal = countGoal?.let { BigDecimal(it) },
    order = order,
    created = created,
    reset = reset
)
