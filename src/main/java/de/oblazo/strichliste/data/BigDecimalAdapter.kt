/*
 * Converts BigDecimal to and from JSON strings through Moshi's annotated adapter methods, keeping
 * the exact decimal text.
 */
package de.oblazo.strichliste.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

object BigDecimalAdapter {
    @FromJson
    fun fromJson(string: String): BigDecimal {
        return BigDecimal(string)
    }

    @ToJson
    fun toJson(value: BigDecimal): String {
        return value.toString()
    }
}
