/*
 * Reads and writes a ListModel as a JSON object with eight fixed keys, handing each value to a
 * Moshi adapter obtained once in the constructor. fromJson collects fields into locals and clears
 * one mask bit per key seen. If all eight keys were seen, it calls the ListModel constructor
 * directly; otherwise it calls the Kotlin defaults constructor by reflection and caches it in
 * constructorRef. toJson always writes all eight keys in the same order.
 */
package de.oblazo.strichliste.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.`internal`.Util

import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ListModel].
 * @see ListModel
 */
class ListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ListModel>() {
  
  /**
   * selectName returns the index of a matched key in this list, so the order here must match the
   * numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "listName",
      "listType", "counters", "created", "reset", "order", "sharedListId")
  
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")
  
  private val listTypesAdapter: JsonAdapter<ListTypes> = moshi.adapter(ListTypes::class.java,
      emptySet(), "type")
  
  private val mutableListOfCounterAdapter: JsonAdapter<List<Counter>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Counter::class.java), emptySet(), "counters")
  
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "created")
  
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
    emptySet(), "order")
  
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
    emptySet(), "sharedListId")
  
  /**
   * Caches the reflective constructor lookup; it is volatile so a reference set by one thread is
   * seen by others, and a race at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ListModel>? = null
  
  override fun fromJson(jsonReader: JsonReader): ListModel {
    var _id: String? = null
    var name: String? = null
    var type: ListTypes? = null
    var counters: List<Counter>? = null
    var created: Long? = 0L
    var reset: Long? = 0L
    var order: Int? = 0
    var sharedListId: String? = null
    
    // Starts with every bit set; each recognized key clears its own bit (0x01 for _id up to 0x80
    // for sharedListId), even when sharedListId is read as null.
    var mask = -1
    jsonReader.beginObject()
    while (jsonReader.hasNext()) {
      when (jsonReader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          jsonReader.skipName()
          // Skipping both the name and the value leaves the reader at the next key.
          jsonReader.skipValue()
        }
        0 -> {
          // A JSON null for a required key throws instead of being stored, while an absent key
          // just leaves the local null.
          _id = stringAdapter.fromJson(jsonReader)
              ?: throw Util.unexpectedNull("id", "_id", jsonReader)
          mask = mask and 0x01.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(jsonReader)
              ?: throw Util.unexpectedNull("name", "listName", jsonReader)
          mask = mask and 0x02.inv()
        }
        2 -> {
          type = listTypesAdapter.fromJson(jsonReader)
              ?: throw Util.unexpectedNull("type", "listType", jsonReader)
          mask = mask and 0x04.inv()
        }
        3 -> {
          counters = mutableListOfCounterAdapter.fromJson(jsonReader)
              ?: throw Util.unexpectedNull("counters", "counters", jsonReader)
          mask = mask and 0x08.inv()
        }
        4 -> {
          created = longAdapter.fromJson(jsonReader)
              ?: throw Util.unexpectedNull("created", "created",
                  jsonReader)
          mask = mask and 0x10.inv()
        }
        5 -> {
            reset = longAdapter.fromJson(jsonReader)
                ?: throw Util.unexpectedNull("reset", "reset",
                    jsonReader)
            mask = mask and 0x20.inv()
        }
        6 -> {
            order = intAdapter.fromJson(jsonReader)
                ?: throw Util.unexpectedNull("order", "order",
                    jsonReader)
            mask = mask and 0x40.inv()
        }
        7 -> {
          sharedListId = nullableStringAdapter.fromJson(jsonReader)
          mask = mask and 0x80.inv()
        }
      }
    }
    jsonReader.endObject()
    // -0x100 has the low eight bits clear, so this branch runs only when all eight keys appeared.
    // Example: a document missing reset and sharedListId leaves bits 0x20 and 0x80 set, giving a
    // low byte of 0xA0, so the reflective path is taken.
    if (mask == -0x100) {
      // All parameters with defaults are set, invoke the constructor directly
      return ListModel(
          _id as String,
          name as String,
          type as ListTypes,
          counters as MutableList<Counter>,
          created!!,
          reset!!,
          order!!,
          sharedListId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ListModel> = this.constructorRef ?:
      ListModel::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, ListTypes::class.java,
          List::class.java, Long::class.java, Long::class.java, Int::class.java,
        String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // By Kotlin's defaults-constructor convention, set bits in mask mark parameters that take
      // their declared defaults, so the values passed in those positions are not used; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          _id,
          name,
          type,
          counters,
          created,
          reset,
          order,
          sharedListId,
          mask,
          null
      )
    }
  }
  
  override fun toJson(jsonWriter: JsonWriter, listModel: ListModel?) {
    // Null is rejected here; callers that need to write null must wrap the adapter with
    // nullSafe().
    if (listModel == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    
    jsonWriter.beginObject()
    jsonWriter.name("_id")
    stringAdapter.toJson(jsonWriter, listModel.id)
    jsonWriter.name("listName")
    stringAdapter.toJson(jsonWriter, listModel.name)
    jsonWriter.name("listType")
    listTypesAdapter.toJson(jsonWriter, listModel.type)
    jsonWriter.name("counters")
    mutableListOfCounterAdapter.toJson(jsonWriter, listModel.counters)
    jsonWriter.name("created")
    longAdapter.toJson(jsonWriter, listModel.created)
    jsonWriter.name("reset")
    longAdapter.toJson(jsonWriter, listModel.reset)
    jsonWriter.name("order")
    intAdapter.toJson(jsonWriter, listModel.order)
    jsonWriter.name("sharedListId")
    // sharedListId goes through the nullable adapter, so a null id is accepted instead of
    // throwing.
    nullableStringAdapter.toJson(jsonWriter, listModel.sharedListId)
    jsonWriter.endObject()
  }
  
  override fun toString(): String {
    return StringBuilder(31)
        .append("GeneratedJsonAdapter(").append("ListModel")
        .append(')').toString()
  }
}
