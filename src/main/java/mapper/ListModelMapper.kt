package mapper

import de.oblazo.strichliste.data.firestore.ListModelFirestore
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.getTypeById

/**
 * A list received from the shared-list document, with its counters already mapped.
 */
fun mapToListModel(list: ListModelFirestore, sharedListId: String, counters: List<Counter>, order: Int) = ListModel(
    id = list.id,
    name = list.title,
    type = getTypeById(list.type),
    counters = counters.toMutableList(),
    created = list.created,
    reset = list.reset,
    order = order,
    sharedListId = sharedListId
)
