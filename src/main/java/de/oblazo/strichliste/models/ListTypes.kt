/*
 * Maps list types to numeric ids; getTypeById returns CLICKER for any id other than 1–3.
 */
package de.oblazo.strichliste.models

enum class ListTypes(val id: Long) {
  COUNTER(1),
  TALLY(2),
  ROUND_COUNTER(3),
  CLICKER(4),
}

fun getTypeById(id: Long): ListTypes {
  return when(id) {
    1L -> ListTypes.COUNTER
    2L -> ListTypes.TALLY
    3L -> ListTypes.ROUND_COUNTER
    else -> ListTypes.CLICKER
  }
}
