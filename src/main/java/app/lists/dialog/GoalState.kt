package app.lists.dialog

import java.math.BigDecimal

/**
 * The clicker page's choices, kept until save. Null means nothing was chosen.
 */
class GoalState(
    var color: Int? = null,
    var backgroundColor: Int? = null,
    var countGoal: BigDecimal? = null
)
