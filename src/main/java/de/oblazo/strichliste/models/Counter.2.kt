package de.oblazo.strichliste.models

import colors.getDefaultBackgroundColor
import colors.getDefaultCounterColor

import de.oblazo.strichliste.data.firestore.CounterFirestore

import entity.Counter2

import preferences.AppPreferences

import java.math.BigDecimal

/**
 * created and reset are left out of the comparison. Two counters that differ only in those count
 * as equal.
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
 * Only the stored dark default and -1 are mapped to the theme's background. Any other value,
 * including the light default, is returned unchanged.
 */
fun Counter.getBgColorOrDefault(prefs: AppPreferences) =
    when (backgroundColor) {
        Counter.defaultBackgroundColorDark, -1 ->
            getDefaultBackgroundColor(prefs.theme)
        else -> backgroundColor
    }

/**
 * Both stored defaults map to the theme's counter color, so a counter saved under one theme
 * follows the current one.
 */
fun Counter.getColorOrDefault(prefs: AppPreferences) = when (color) {
    Counter.defaultCounterColorDark, Counter.defaultCounterColorLight ->
        getDefaultCounterColor(prefs.theme)
    else -> color
}

fun Counter.isDefaultColor() =
    color == Counter.defaultCounterColorLight ||
            color == Counter.defaultCounterColorDark

/**
 * Numbers may arrive as Long or Double. BigDecimal(Double) keeps the full binary value, so 0.1
 * becomes 0.1000000000000000055511151231257827021181583404541015625. A missing or wrongly typed
 * required key makes a cast throw. countGoal becomes null when absent. shownAsNotification is
 * always false and reset is always -1.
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
 * listId ties the entity to its owning list.
 */
fun Counter.mapToEntity(listId: String) = Counter2(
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
 * The BigDecimal values are narrowed to Double, so digits beyond Double precision are lost.
 * shownAsNotification is not carried over.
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
