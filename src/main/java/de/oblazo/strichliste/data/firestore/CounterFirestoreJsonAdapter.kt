/*
 * Reads and writes CounterFirestore as a JSON object through Moshi. One delegate adapter per value
 * type is looked up once at construction and shared by both directions. fromJson gathers each
 * field into a nullable local, matching keys by their index in options, then builds the object and
 * throws if a required field is absent or null. toJson writes the eleven fields in a fixed order.
 */
package de.oblazo.strichliste.data.firestore

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class CounterFirestoreJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CounterFirestore>() {
  /**
   * The position of each name here is the number selectName returns in fromJson, so reordering
   * this list means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "value",
      "color", "backgroundColor", "icon", "countStep", "countGoal", "order", "created",
      "reset")

  /**
   * This single String adapter serves id, title and icon alike, as the Int adapter serves color,
   * backgroundColor and order.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "value")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "color")

  /**
   * Looked up with the boxed Double type so that a JSON null yields null for countGoal instead of
   * failing as the primitive adapter would.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "countGoal")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "created")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CounterFirestore").append(')')
  }

  override fun fromJson(reader: JsonReader): CounterFirestore {
    // Every field starts as null so that, after the loop, a key that never appeared can be told
    // apart from one that was read.
    var id: String? = null
    var title: String? = null
    var value__: Double? = null
    var color: Int? = null
    var backgroundColor: Int? = null
    var icon: String? = null
    var countStep: Double? = null
    var countGoal: Double? = null
    var order: Int? = null
    var created: Long? = null
    var reset: Long? = null
    // Fails if the input is not a JSON object.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key whose value is JSON null is rejected here, at once, rather than after the
        // object is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        2 -> value__ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        3 -> color = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        4 -> backgroundColor = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
        5 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
            reader)
        6 -> countStep = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countStep",
            "countStep", reader)
        // countGoal alone may be null or missing; both cases leave it null without an error.
        7 -> countGoal = nullableDoubleAdapter.fromJson(reader)
        8 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
            reader)
        9 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
            "created", reader)
        10 -> reset = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reset", "reset",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are only detected here, after the whole object is consumed. Duplicate
    // keys do not fail: each read overwrites the local, so {"id":"a","id":"b"} yields id "b".
    return CounterFirestore(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        value = value__ ?: throw Util.missingProperty("value__", "value", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader),
        backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
            "backgroundColor", reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        countStep = countStep ?: throw Util.missingProperty("countStep", "countStep", reader),
        countGoal = countGoal,
        order = order ?: throw Util.missingProperty("order", "order", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        reset = reset ?: throw Util.missingProperty("reset", "reset", reader)
    )
  }

  /**
   * A null argument throws rather than writing JSON null, so callers that need null support must
   * wrap this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: CounterFirestore?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("value")
    doubleAdapter.toJson(writer, value_.value)
    writer.name("color")
    intAdapter.toJson(writer, value_.color)
    writer.name("backgroundColor")
    intAdapter.toJson(writer, value_.backgroundColor)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("countStep")
    doubleAdapter.toJson(writer, value_.countStep)
    writer.name("countGoal")
    // A null countGoal goes through the null-aware adapter; whether its key then appears in the
    // output depends on the writer's null serialization setting.
    nullableDoubleAdapter.toJson(writer, value_.countGoal)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.name("created")
    longAdapter.toJson(writer, value_.created)
    writer.name("reset")
    longAdapter.toJson(writer, value_.reset)
    writer.endObject()
  }
}
