/*
 * Converts ListModelFirestore objects to and from a JSON object with six required keys: id and
 * title as strings, type, created and reset as longs, and counters as a list of CounterFirestore.
 * The three adapters are taken from the given Moshi once, at construction, and reused on every
 * call. Writing emits the keys in a fixed order. Reading accepts the keys in any order and builds
 * the model only after the whole object has been consumed.
 */
package de.oblazo.strichliste.data.firestore

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** [JsonAdapter] for [ListModelFirestore].  */
public class ListModelFirestoreJsonAdapter(moshi: Moshi) :
    JsonAdapter<ListModelFirestore>() {
  /**
   * Each name's position here is the index selectName returns, so this list must stay in step with
   * branches 0 to 5 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "type", "created", "reset", "counters")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * Shared by type, created and reset, all of which are read and written as primitive longs.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
      emptySet(), "type")

  /**
   * Handles the whole counters array, with each element converted by the adapter this Moshi
   * supplies for CounterFirestore.
   */
  private val listOfCounterFirestoreAdapter: JsonAdapter<List<CounterFirestore>> =
      moshi.adapter<List<CounterFirestore>>(Types.newParameterizedType(List::class.java,
      CounterFirestore::class.java), emptySet(), "counters")

  override fun toJson(writer: JsonWriter, value_: ListModelFirestore?) {
    // A null model is rejected rather than written as JSON null, so callers that need null must go
    // through nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("type")
    longAdapter.toJson(writer, value_.type)
    writer.name("created")
    longAdapter.toJson(writer, value_.created)
    writer.name("reset")
    longAdapter.toJson(writer, value_.reset)
    writer.name("counters")
    listOfCounterFirestoreAdapter.toJson(writer, value_.counters)
    writer.endObject()
  }

  override fun toString(): String {
    val result = StringBuilder(40)
    result.append("GeneratedJsonAdapter(").append("ListModelFirestore").append(')')
    return result.toString()
  }

  /**
   * A key that appears twice keeps its last value. A key that is present with a JSON null fails at
   * once with unexpectedNull. A key that is absent fails with missingProperty only after the
   * closing brace.
   */
  override fun fromJson(reader: JsonReader): ListModelFirestore? {
    reader.beginObject()
    var id: String? = null
    var title: String? = null
    var type: Long? = null
    var created: Long? = null
    var reset: Long? = null
    var counters: List<CounterFirestore>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        2 -> type = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        3 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created", reader)
        4 -> reset = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reset", "reset", reader)
        5 -> counters = listOfCounterFirestoreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("counters", "counters", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are consumed, so the next selectName starts at a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ListModelFirestore(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        reset = reset ?: throw Util.missingProperty("reset", "reset", reader),
        counters = counters ?: throw Util.missingProperty("counters", "counters", reader)
    )
  }
}
