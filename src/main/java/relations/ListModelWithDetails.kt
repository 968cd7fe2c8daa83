/*
 * Pairs a list_models row with its list type and counters, and maps the group to a ListModel. Each
 * counter is mapped and the counters are then sorted.
 */
package relations

import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.getTypeById
import entities.CounterEntity
import entities.CounterEntityMapper
import entities.ListModelEntity
import entities.ListType

/** A list_models row with its list_types row and its counters. */
data class ListModelWithDetails(
    val details: ListModelEntity,
    val type: ListType,
    val counters: List<CounterEntity>
)

/**
 * The type comes from the list_types row's id, not from the list's fkListType; sortedBy is stable,
 * so counters with equal order keep their row order.
 */
object ListModelWithDetailsMapper {
    /** Counters in their display order. */
    fun toListModel(list: ListModelWithDetails) = ListModel(
        id = list.details.id,
        name = list.details.title,
        type = getTypeById(list.type.id),
        counters = list.counters.map { CounterEntityMapper.toCounter(it) }.sortedBy { it.order }.toMutableList(),
        created = list.details.tsCreated,
        reset = list.details.tsReset,
        order = list.details.order,
        sharedListId = list.details.sharedKey
    )
}
