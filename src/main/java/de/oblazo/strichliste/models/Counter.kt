package de.oblazo.strichliste.models

import android.graphics.Color
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.UUID

/**
 * Several JSON names differ from the property names (title is "teamName", value is "score"), so
 * renaming a property keeps the stored format.
 */
@JsonClass(generateAdapter = true)
data class Counter(
    @Json(name = "id")
    var id: String = UUID.randomUUID().toString(),

    @Json(name = "teamName")
    var title: String = "",

    @Json(name = "score")
    var value: BigDecimal = BigDecimal(0),

    @Json(name = "color")
    var color: Int = defaultCounterColorLight,

    @Json(name = "bg_color")
    var backgroundColor: Int = defaultBackgroundColorLight,

    @Json(name = "icon")
    var icon: String = "gmf_tally",

    @Json(name = "shownAsNotification")
    var shownAsNotification: Boolean = false,

    // Counters have a step
    @Json(name = "count_step")
    var countStep: BigDecimal = BigDecimal(1),

    // And they can have a goal
    @Json(name = "count_goal")
    var countGoal: BigDecimal? = null,

    var order: Int = -1,

    val created: Long = System.currentTimeMillis(),

    var reset: Long = -1
) {
    /**
     * Identity is the id alone: counters whose id matches are equal, and changing id inside a
     * hashed set or map loses the entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return id == (other as Counter).id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Printing a Counter shows only its title.
     */
    override fun toString(): String {
        return title
    }

    companion object {
        val defaultCounterColorLight: Int = Color.parseColor("#212121")
        val defaultCounterColorDark: Int = Color.parseColor("#EEEEEE")

        val defaultBackgroundColorDark: Int = Color.parseColor("#212121")
        /**
         * Only this default can be const; parseColor runs at class load.
         */
        const val defaultBackgroundColorLight: Int = Color.WHITE
    }
}
