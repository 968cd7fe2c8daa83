/*
 * Holds a named list of counters whose JSON keys are set by the Json annotations. Identity is
 * based on id alone, while natural ordering is by name. The extension functions convert a list
 * into a local database entity and into a Firestore object, and rebuild it from a plain map.
 */
package de.oblazo.strichliste.models

import com.squareup.moshi.Json
import de.oblazo.strichliste.data.firestore.ListModelFirestore
import entities.ListModelEntity
import com.squareup.moshi.JsonClass

import java.util.UUID

@JsonClass(generateAdapter = true)
data class ListModel(
    @Json(name = "_id") val id: String = UUID.randomUUID().toString(),
    @Json(name = "listName") var name: String = "List",
    @Json(name = "listType") var type: ListTypes = ListTypes.COUNTER,
    @Json(name = "counters") val counters: MutableList<Counter> = mutableListOf(),
    val created: Long = System.currentTimeMillis(),
    var reset: Long = -1,
    var order: Int = -1,
    var sharedListId: String? = null
) : Comparable<ListModel> {
    /**
     * Equality and hashCode use only id, so a renamed copy still equals the original and keeps the
     * same hash in sets and maps.
     */
    override fun equals(other: Any?): Boolean =
        if (this === other) true
        else if (other == null || other::class != ListModel::class) false
        else id == (other as ListModel).id

    override fun hashCode(): Int = id.hashCode()
    override fun toString(): String = name
    override fun compareTo(other: ListModel): Int = name.compareTo(other.name)
}

/**
 * The entity receives neither counters nor type; the list type arrives as the caller-supplied
 * listTypeId.
 */
fun ListModel.mapToEntity(listTypeId: Long): ListModelEntity {
  return ListModelEntity(
    id = id,
    title = name,
    tsCreated = created,
    tsReset = reset,
    sharedKey = sharedListId,
    order = order,
    fkListType = listTypeId
  )
}

/**
 * sharedListId and order are not carried into the Firestore object; every counter is converted
 * along with the list.
 */
fun ListModel.mapToFirestoreEntity(): ListModelFirestore {
  val mappedCounters = counters.map { it.mapToFirestoreEntity() }.toList()
  
  return ListModelFirestore(
    id = id,
    title = name,
    type = type.id,
    created = created,
    reset = reset,
    counters = mappedCounters,
  )
}

fun Map<String, Any>.mapToListModel(sharedListId: String, order: Int): ListModel {
  // Each cast throws if its key is missing or holds another type. reset is always -1, and order
  // and sharedListId come from the caller, not from the map.
  val counters = (get("counters") as List<Map<String, Any>>).map { it.mapToCounter() }.toMutableList()
  
  return ListModel(
    id = get("id") as String,
    name = get("title") as String,
    type = getTypeById(get("type") as Long),
    counters = counters,
    created = get("created") as Long,
    reset = -1L,
    order = order,
    sharedListId = sharedListId
  )
}
