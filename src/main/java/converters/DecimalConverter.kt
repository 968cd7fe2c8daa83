/*
 * Converts between nullable Double and BigDecimal, mapping null to null both ways.
 */
package converters

import java.math.BigDecimal

/** REAL columns hold the decimal values of counters and timestamps. */
object DecimalConverter {
    @JvmStatic
    fun toBigDecimal(value: Double?): BigDecimal? = value?.let { BigDecimal.valueOf(it) }

    @JvmStatic
    fun fromBigDecimal(value: BigDecimal?): Double? = value?.toDouble()
}
