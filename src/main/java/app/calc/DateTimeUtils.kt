/*
 * Gives span lengths that never drop below one unit, for rates that divide by them, and the lowest
 * or highest running balance over a list of transactions.
 */
package app.calc

import app.data.Transaction
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import java.math.BigDecimal

object DateTimeUtils {

    // The rates divide by these, so a span shorter than one unit counts as one unit.
    fun minutesBetween(start: LocalDateTime, end: LocalDateTime): Long =
        maxOf(1L, ChronoUnit.MINUTES.between(start, end))

    /**
     * ChronoUnit counts only whole units, so 90 minutes gives 1 hour. An end before the start
     * gives a negative count, which also becomes 1.
     */
    fun hoursBetween(start: LocalDateTime, end: LocalDateTime): Long =
        maxOf(1L, ChronoUnit.HOURS.between(start, end))

    fun daysBetween(start: LocalDateTime, end: LocalDateTime): Long =
        maxOf(1L, ChronoUnit.DAYS.between(start, end))

    /**
     * The lowest running balance after each transaction, starting from startValue.
     */
    fun minBalance(transactions: List<Transaction>, startValue: BigDecimal): BigDecimal =
        balances(transactions, startValue).minOrNull() ?: startValue

    fun maxBalance(transactions: List<Transaction>, startValue: BigDecimal): BigDecimal =
        balances(transactions, startValue).maxOrNull() ?: startValue

    /**
     * runningFold yields startValue and then each running sum, and drop(1) removes startValue.
     * Starting at 10 with amounts 5 and -20 gives 15 and -5, so the minimum is -5. startValue
     * counts only when the list is empty.
     */
    private fun balances(transactions: List<Transaction>, startValue: BigDecimal): List<BigDecimal> =
        transactions.runningFold(startValue) { balance, t -> balance.add(t.amount) }.drop(1)
}
