package entities

/** A row of list_models: one list, without its counters. */
data class ListModelEntity(
    val id: String,
    var title: String,
    val tsCreated: Long,
    var tsReset: Long,
    val sharedKey: String?,
    val order: Int,
    val fkListType: Long
)
