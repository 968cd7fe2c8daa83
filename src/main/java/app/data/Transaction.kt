package app.data

import java.math.BigDecimal

/**
 * One recorded counter action as the statistics see it: a row of the timestamps table, where
 * amount is the step that was added (negative when taken).
 */
data class Transaction(val timestamp: Long, val amount: BigDecimal)
