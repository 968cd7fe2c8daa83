package entities

/** A row of list_types: the id and name of a ListTypes value. */
data class ListType(val id: Long, val type: String)
