package de.oblazo.strichliste.models

import de.oblazo.strichliste.data.firestore.ListModelFirestore

import database.CounterTypeDefinition

/**
 * Counters and type are not stored; the list type comes from listTypeId.
 */
fun ListModel.mapToEntity(listTypeId: Long): CounterTypeDefinition {
  return CounterTypeDefinition(
    id = id,
    name = name,
    created = created,
    reset = reset,
    sharedId = sharedListId,
    order = order,
    listTypeId = listTypeId
  )
}

/**
 * order and sharedListId are not carried over.
 */
fun ListModel.mapToFirestoreEntity(): ListModelFirestore {
  val mappedCounters = counters.map { it.mapToFirestoreEntity() }.toList()
  
  return ListModelFirestore(
    id = id,
    name = name,
    type = type.id,
    created = created,
    reset = reset,
    counters = mappedCounters,
  )
}

/**
 * The name is read from "title" and reset is always -1L. A missing or mistyped key makes its cast
 * throw.
 */
fun Map<String, Any>.mapToListModel(sharedListId: String, order: Int): ListModel {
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
