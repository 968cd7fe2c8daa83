/*
 * Groups a titled list and its nested counters into one Serializable record that Moshi maps to
 * JSON.
 */
package de.oblazo.strichliste.data.firestore

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ListModelFirestore(
    val id: String,
    val title: String,
    val type: Long,
    val created: Long,
    val reset: Long,
    val counters: List<CounterFirestore>
): Serializable
