/*
 * Holds one counter's fields as an immutable Serializable record that Moshi maps to a JSON object;
 * countGoal is its only nullable field.
 */
package de.oblazo.strichliste.data.firestore

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CounterFirestore(
    val id: String,
    val title: String,
    val value: Double,
    val color: Int,
    val backgroundColor: Int,
    val icon: String,
    val countStep: Double,
    val countGoal: Double?,
    val order: Int,
    val created: Long,
    val reset: Long
): Serializable
