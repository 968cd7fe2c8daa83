/*
 * Mutable record tying an optional widget id to a list id, counter id and colour, serialized
 * through Moshi.
 */
package de.oblazo.strichliste.models.widget

import android.graphics.Color
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetData(
    var listId: String = "",
    var counterId: String = "",
    var widgetId: Int? = null,
    var color: Int = Color.parseColor("#212121")
) {
}
