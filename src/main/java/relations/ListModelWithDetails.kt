package relations

import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.getTypeById
import entities.Counter2
import entities.CounterSnapshotMapper
import entities.CounterTypeDefinition
import entities.ListType

/** A list_models row with its list_types row and its counters. */
data class ListModelWithDetails(
    val details: CounterTypeDefinition,
    val type: ListType,
    val counters: List<Counter2>
)

object ListSettingsMapper {
    /** Counters in their display order. */
    fun toListModel(list: ListModelWithDetails) = ListModel(
        id = list.details.id,
        name = list.details.title,
        type = getTypeById(list.type.id),
        counters = list.counters.map { CounterSnapshotMapper.toCounter(it) }.sortedBy { it.order }.toMutableList(),
        created = list.details.tsCreated,
        reset = list.details.tsReset,
        order = list.details.order,
        sharedListId = list.details.sharedKey
    )
}
