/*
 * Returns a list's first counter. first() throws NoSuchElementException when the list has no
 * counters.
 */
package app.counter

import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel

object CounterLookup {
    /** A clicker list holds one counter. */
    fun counterOf(list: ListModel): Counter = list.counters.first()
}
