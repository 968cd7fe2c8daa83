package de.oblazo.strichliste.models

import com.squareup.moshi.Json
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
     * Equality depends only on id and an exact class match. Lists with the same id are equal even
     * after renaming, and copy() stays equal to its source.
     */
    override fun equals(other: Any?): Boolean =
        if (this === other) true
        else if (other == null || other::class != ListModel::class) false
        else id == (other as ListModel).id

    override fun hashCode(): Int = id.hashCode()
    override fun toString(): String = name
    /**
     * Ordering is by name, which disagrees with equals. A sorted set would treat two lists with
     * the same name as one.
     */
    override fun compareTo(other: ListModel): Int = name.compareTo(other.name)
}
