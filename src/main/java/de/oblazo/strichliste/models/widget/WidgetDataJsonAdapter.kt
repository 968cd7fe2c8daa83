/*
 * Moshi adapter that turns a JSON object into a WidgetData and back. fromJson reads the four known
 * keys in any order and skips unknown ones. A bitmask records which keys were actually present.
 * When all four were seen, it calls the normal constructor; otherwise it calls Kotlin's synthetic
 * defaults constructor, found once by reflection and cached, so missing keys take the class
 * defaults. toJson always writes all four keys, including a null widgetId.
 */
package de.oblazo.strichliste.models.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util as JsonUtil

import java.lang.reflect.Constructor

@Suppress("RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName")
public class WidgetDataJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetData>() {
  public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("WidgetData").append(')')
      }

  public override fun fromJson(reader: JsonReader): WidgetData {
    var listId: String? = null
    var counterId: String? = null
    var widgetId: Int? = null
    // Starts at 0 rather than null so it can be passed to the primitive int parameter of the
    // defaults constructor, which ignores it while bit 8 of the mask is still set.
    var color: Int? = 0
    // All bits start set, and each property read clears its own bit (listId 1, counterId 2,
    // widgetId 4, color 8); a set bit tells the defaults constructor to use that parameter's
    // default.
    var `_mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        0 -> {
             // listId
            listId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                "listId", "listId", reader)
            `_mask0` = `_mask0` and (1.inv())
        }
        1 -> {
             // counterId
            counterId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                "counterId", "counterId", reader)
            `_mask0` = `_mask0` and (2.inv())
        }
        2 -> {
             // widgetId
            widgetId = nullableIntAdapter.fromJson(reader)
            `_mask0` = `_mask0` and (4.inv())
        }
        3 -> {
             // color
            color = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                "color", "color", reader)
            `_mask0` = `_mask0` and (8.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with the low four bits cleared is -16. For example, reading only listId and color leaves
    // -10, which sends control to the reflective branch so that counterId and widgetId get their
    // defaults.
    if (`_mask0` == -16) {
      // All properties were read, invoke the constructor directly.
      return WidgetData(
          listId = listId as String,
          counterId = counterId as String,
          widgetId = widgetId,
          color = color!!
      )
    } else {
      // Some properties are missing, use reflection to pick the constructor
      // with default values and invoke it.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          (WidgetData::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)).also {
            // The @Volatile field lets a constructor found on one thread be seen by other threads,
            // so the reflection lookup is not repeated for later partial objects.
            this.constructorRef = it
          }
      // The trailing null fills the DefaultConstructorMarker parameter.
      return localConstructor.newInstance(
          /* listId = */ listId,
          /* counterId = */ counterId,
          /* widgetId = */ widgetId,
          /* color = */ color,
          /* mask0 = */ `_mask0`,
          /* constructorMarker = */ null
          )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WidgetData?) {
    if (value_ == null) {
      // Null values must be handled by a nullSafe wrapper around this adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("listId")
    stringAdapter.toJson(writer, value_.listId)
    writer.name("counterId")
    stringAdapter.toJson(writer, value_.counterId)
    writer.name("widgetId")
    nullableIntAdapter.toJson(writer, value_.widgetId)
    writer.name("color")
    intAdapter.toJson(writer, value_.color)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<WidgetData>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("listId", "counterId",
      "widgetId", "color")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
      String::class.java, emptySet(), "listId")

  /**
   * widgetId uses the boxed Int type, so a JSON null is stored as null, whereas null for listId,
   * counterId or color throws unexpectedNull.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
      Int::class.javaObjectType, emptySet(), "widgetId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
      Int::class.javaPrimitiveType!!, emptySet(), "color")
}
