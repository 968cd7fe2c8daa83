/*
 * Describes a counters row and maps it to the app's Counter model. The mapper copies each field
 * across by name.
 */
package entities

import de.oblazo.strichliste.models.Counter
import java.math.BigDecimal

/** A row of counters; listId is the list_models row it belongs to. */
data class CounterEntity(
    val id: String,
    val title: String,
    val value: BigDecimal,
    val color: Int,
    val backgroundColor: Int,
    val icon: String,
    val shownAsNotification: Boolean,
    val countStep: BigDecimal,
    val countGoal: BigDecimal?,
    val order: Int,
    val created: Long,
    val reset: Long,
    val listId: String
)

/**
 * Copies every field but listId, which the Counter constructor call does not take.
 */
object CounterEntityMapper {
    fun toCounter(entity: CounterEntity) = Counter(
        id = entity.id,
        title = entity.title,
        value = entity.value,
        color = entity.color,
        backgroundColor = entity.backgroundColor,
        icon = entity.icon,
        shownAsNotification = entity.shownAsNotification,
        countStep = entity.countStep,
        countGoal = entity.countGoal,
        order = entity.order,
        created = entity.created,
        reset = entity.reset
    )
}
