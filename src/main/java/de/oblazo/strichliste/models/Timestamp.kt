package de.oblazo.strichliste.models

import java.math.BigDecimal

/** A row of timestamps: one counter action, the step it added (negative for a subtraction). */
data class Timestamp(
    val id: Long = 0,
    val action: BigDecimal,
    val timestamp: Long = System.currentTimeMillis(),
    val counterId: String
)
