/*
 * Converts NumbersTrivia to and from a JSON object keyed text, number, found and type. Reading
 * matches each key by its index in options and decodes the value with a delegate adapter obtained
 * from the supplied Moshi. Unknown keys are skipped. Once the object closes, any property still
 * unset raises a missing-property error. Writing emits the four keys in a fixed order.
 */
package de.oblazo.strichliste.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NumbersTriviaJsonAdapter(moshi: Moshi) : JsonAdapter<NumbersTrivia>() {
  /**
   * Order matters: selectName returns the index into this list, so text is 0 and type is 3, which
   * must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "number", "found",
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "text")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "number")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "found")

  override fun fromJson(reader: JsonReader): NumbersTrivia {
    // A null local means the key hasn't been seen yet, and a repeated key simply overwrites the
    // earlier value.
    var text: String? = null
    var number: Int? = null
    var found: Boolean? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, unlike an absent key, which fails only after
        // the loop.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        1 -> number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
            reader)
        2 -> found = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("found", "found",
            reader)
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (text == null) {
      throw Util.missingProperty("text", "text", reader)
    }
    if (number == null) {
      throw Util.missingProperty("number", "number", reader)
    }
    if (found == null) {
      throw Util.missingProperty("found", "found", reader)
    }
    if (type == null) {
      throw Util.missingProperty("type", "type", reader)
    }
    return NumbersTrivia(
        text = text,
        number = number,
        found = found,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: NumbersTrivia?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("number")
    intAdapter.toJson(writer, value_.number)
    writer.name("found")
    booleanAdapter.toJson(writer, value_.found)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * Capacity 35 is the exact length: 21 for "GeneratedJsonAdapter(", 13 for "NumbersTrivia" and 1
   * for ")".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("NumbersTrivia").append(')') }

}
