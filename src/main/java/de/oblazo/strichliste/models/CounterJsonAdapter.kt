/*
 * Converts Counter objects to and from JSON objects with the keys listed in options, keeping one
 * Moshi adapter per value type. fromJson matches each key to an index, reads the value with the
 * adapter for that type, and clears that index's bit in mask0. A fully cleared set of bits builds
 * Counter directly. Any bit still set sends the values through a cached reflective constructor, so
 * absent properties take their Kotlin defaults. toJson writes all twelve keys back in the same
 * order.
 */
package de.oblazo.strichliste.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util as JsonUtil

import java.lang.reflect.Constructor
import java.math.BigDecimal

class CounterJsonAdapter(moshi: Moshi) : JsonAdapter<Counter>() {

    // Cached synthetic constructor, used when some properties fall back to their defaults
    @Volatile
    private var constructorRef: Constructor<Counter>? = null

    /**
     * The position of each name is the index selectName returns: 0 for "id" through 11 for
     * "reset". The when branches and the mask bits (1 shl index) both depend on this order, so
     * adding or moving a key means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "teamName",
        "score",
        "color",
        "bg_color",
        "icon",
        "shownAsNotification",
        "count_step",
        "count_goal",
        "order",
        "created",
        "reset")

    /**
     * One string adapter serves id, teamName and icon. The last argument only names the property
     * in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "value")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "color")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "shownAsNotification")

    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "countGoal")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "created")

    /**
     * The capacity 29 is exactly the length of "GeneratedJsonAdapter(Counter)".
     */
    override fun toString(): String = StringBuilder(29).run {
        append("GeneratedJsonAdapter(").append("Counter").append(')')
        toString()
    }

    override fun fromJson(reader: JsonReader): Counter {
        reader.beginObject()

        var id: String? = null
        var title: String? = null
        var value: BigDecimal? = null
        // Primitive-typed properties start at 0, 0L or false rather than null because newInstance
        // unboxes them for the reflective constructor. A null there throws even when the mask
        // marks the parameter as defaulted.
        var color: Int? = 0
        var backgroundColor: Int? = 0
        var icon: String? = null
        var shownAsNotification: Boolean? = false
        var countStep: BigDecimal? = null
        var countGoal: BigDecimal? = null
        var order: Int? = 0
        var created: Long? = 0L
        var reset: Long? = 0L
        // Each bit still set marks a property that was absent from the JSON
        var mask0 = -1

        // A duplicate key is read again and the last value wins. Its bit is already cleared, so
        // nothing else changes.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields in the
                    // input do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any key except count_goal throws through unexpectedNull,
                    // which names both the Kotlin property and the JSON key.
                    id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    title =
                        stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "teamName", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    value = bigDecimalAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "value__", "score", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    color = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("color", "color", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    backgroundColor =
                        intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "backgroundColor", "bg_color", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("icon", "icon", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    shownAsNotification =
                        booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "shownAsNotification", "shownAsNotification", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    countStep = bigDecimalAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "countStep", "count_step", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    // An explicit null for count_goal is accepted and still clears bit 8. The
                    // constructor then receives null instead of the property's default.
                    countGoal = nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    order = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "order", "order", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    created = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "created", "created", reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    reset = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "reset", "reset", reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
            }
        }
        reader.endObject()

        // When all twelve keys are present, bits 0 to 11 are cleared and mask0 is 0xfffff000. The
        // casts below hold because each variable was then assigned a non-null value; countGoal
        // alone may be null.
        if (mask0 == 0xfffff000.toInt()) {
            // All properties were present, so the primary constructor can be used
            return Counter(
                id = id as String,
                title = title as String,
                value = value as BigDecimal,
                color = color as Int,
                backgroundColor = backgroundColor as Int,
                icon = icon as String,
                shownAsNotification = shownAsNotification as Boolean,
                countStep = countStep as BigDecimal,
                countGoal = countGoal,
                order = order as Int,
                created = created as Long,
                reset = reset as Long
            )
        }

        // The Kotlin default-argument constructor takes the twelve values, the mask as an extra
        // Int and a marker parameter. For each parameter whose bit is set, the passed value is
        // ignored and the default is used. Concurrent first calls may each look the constructor
        // up, and each stores the same result.
        val localConstructor: Constructor<Counter> = this.constructorRef
            ?: Counter::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                BigDecimal::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                BigDecimal::class.java,
                BigDecimal::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: JSON with only id and teamName leaves mask0 = 0xfffffffc. Bits 2 to 11 are set,
        // so score through reset take their defaults while id and title use the parsed strings.
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id,
            title,
            value,
            color,
            backgroundColor,
            icon,
            shownAsNotification,
            countStep,
            countGoal,
            order,
            created,
            reset,
            mask0,
            null
        )
    }

    /**
     * The keys are written with the same JSON names and in the same order as options. Passing a
     * null Counter throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, counter: Counter?) {
        if (counter == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, counter.id)
        writer.name("teamName")
        stringAdapter.toJson(writer, counter.title)
        writer.name("score")
        bigDecimalAdapter.toJson(writer, counter.value)
        writer.name("color")
        intAdapter.toJson(writer, counter.color)
        writer.name("bg_color")
        intAdapter.toJson(writer, counter.backgroundColor)
        writer.name("icon")
        stringAdapter.toJson(writer, counter.icon)
        writer.name("shownAsNotification")
        booleanAdapter.toJson(writer, counter.shownAsNotification)
        writer.name("count_step")
        bigDecimalAdapter.toJson(writer, counter.countStep)
        writer.name("count_goal")
        nullableBigDecimalAdapter.toJson(writer, counter.countGoal)
        writer.name("order")
        intAdapter.toJson(writer, counter.order)
        writer.name("created")
        longAdapter.toJson(writer, counter.created)
        writer.name("reset")
        longAdapter.toJson(writer, counter.reset)
        writer.endObject()
    }
}
