/*
 * Declares the calls a counter row makes on its screen: reordering by adapter position, editing,
 * deleting or resetting a Counter, trivia for a number, and a changed row view.
 */
package ui

import android.view.View
import de.oblazo.strichliste.models.Counter
import java.math.BigDecimal

/**
 * What a counter row asks of its screen.
 */
interface CounterClickListener {
    fun moveCounterUp(position: Int)
    fun moveCounterDown(position: Int)
    fun showEditCounterDialog(counter: Counter)
    fun deleteCounter(counter: Counter)
    fun resetCounter(counter: Counter)
    fun onTriviaClicked(number: BigDecimal)
    fun onCounterChanged(childView: View)
}
