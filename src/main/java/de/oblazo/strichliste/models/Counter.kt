/*
 * Defines the Counter model, with Moshi JSON names for most of its properties. Extension functions
 * map it to the Room CounterEntity and to CounterFirestore, and build it from a plain map of field
 * values. Identity is by id alone, while deepEquals compares content. The colour helpers swap a
 * stored default colour for the current theme's default when it is read.
 */
package de.oblazo.strichliste.models

import android.graphics.Color
import de.oblazo.strichliste.data.firestore.CounterFirestore
import entities.CounterEntity
import preferences.AppPreferences
import util.getDefaultBackgroundColor
import util.getDefaultCounterColor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.UUID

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
     * Only id decides equality and the hash, so copies that differ in value or colour are still
     * equal. Use deepEquals to detect changes in content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return id == (other as Counter).id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return title
    }

    companion object {
        /**
         * This parses the same string as defaultBackgroundColorDark, so both constants hold the
         * same int.
         */
        val defaultCounterColorLight: Int = Color.parseColor("#212121")
        val defaultCounterColorDark: Int = Color.parseColor("#EEEEEE")

        val defaultBackgroundColorDark: Int = Color.parseColor("#212121")
        const val defaultBackgroundColorLight: Int = Color.WHITE
    }
}

/**
 * Compares every property except created and reset.
 */
fun Counter.deepEquals(other: Counter): Boolean = id == other.id &&
        title == other.title &&
        value == other.value &&
        color == other.color &&
        backgroundColor == other.backgroundColor &&
        icon == other.icon &&
        shownAsNotification == other.shownAsNotification &&
        countStep == other.countStep &&
        countGoal == other.countGoal &&
        order == other.order

/**
 * A background that equals the dark default or is -1 is replaced by the theme default. The light
 * default, Color.WHITE, is not matched and is returned as stored.
 */
fun Counter.getBgColorOrDefault(prefs: AppPreferences) =
    when (backgroundColor) {
        Counter.defaultBackgroundColorDark, -1 ->
            getDefaultBackgroundColor(prefs.isDarkTheme())
        else -> backgroundColor
    }

/**
 * Either default counter colour counts as unset and resolves to the current theme's default, so
 * such counters follow a theme switch.
 */
fun Counter.getColorOrDefault(prefs: AppPreferences) = when (color) {
    Counter.defaultCounterColorDark, Counter.defaultCounterColorLight ->
        getDefaultCounterColor(prefs.isDarkTheme())
    else -> color
}

fun Counter.isDefaultColor() =
    color == Counter.defaultCounterColorLight ||
            color == Counter.defaultCounterColorDark

/**
 * Numbers arrive as Double or Long. A Double goes through BigDecimal(Double), which keeps its
 * exact binary value, so 0.1 becomes 0.1000000000000000055511151231257827.... A required key that
 * is missing or of another type makes its cast throw, while countGoal falls back to null. The
 * map's shownAsNotification and reset are ignored and set to false and -1.
 */
fun Map<String, Any>.mapToCounter() = Counter(
    id = this["id"] as String,
    title = this["title"] as String,
    value = when(val value = this["value"]) {
        is Double -> BigDecimal(value)
        else -> BigDecimal((this["value"] as Long))
    },
    color = (this["color"] as Long).toInt(),
    backgroundColor = (this["backgroundColor"] as Long).toInt(),
    icon = this["icon"] as String,
    shownAsNotification = false,
    countStep = when(val value = this["countStep"]) {
        is Double -> BigDecimal(value)
        else -> BigDecimal((this["countStep"] as Long))
    },
    countGoal = when(val value = this["countGoal"]) {
        is Double -> BigDecimal(value)
        is Long -> BigDecimal(value)
        else -> null
    },
    order = (this["order"] as Long).toInt(),
    created = this["created"] as Long,
    reset = -1L
)

/**
 * Copies every property and adds the owning list's id.
 */
fun Counter.mapToEntity(listId: String) = CounterEntity(
    id = id,
    title = title,
    value = value,
    color = color,
    backgroundColor = backgroundColor,
    icon = icon,
    shownAsNotification = shownAsNotification,
    countStep = countStep,
    countGoal = countGoal,
    order = order,
    created = created,
    reset = reset,
    listId = listId
)

/**
 * Amounts are narrowed to Double, which can lose precision for large or finely fractional
 * BigDecimals. shownAsNotification is not carried over.
 */
fun Counter.mapToFirestoreEntity() = CounterFirestore(
    id = id,
    title = title,
    value = value.toDouble(),
    color = color,
    backgroundColor = backgroundColor,
    icon = icon,
    countStep = countStep.toDouble(),
    countGoal = countGoal?.toDouble(),
    order = order,
    created = created,
    reset = reset
)
