package runtime.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Writes the fields of one JSON object [node]; a later put under the same key replaces the
 * earlier one.
 */
open class JsonBuilderContext(
    val node: ObjectNode,
    val factory: JsonNodeFactory,
    val mapper: ObjectMapper
) {
    constructor(node: ObjectNode, mapper: ObjectMapper) : this(node, JsonNodeFactory(false), mapper)

    /**
     * A null value leaves the key out: readers take a missing key for null.
     */
    fun putString(key: String, value: String?) {
        if (value != null) node.put(key, value)
    }

    fun putBoolean(value: Boolean, key: String) {
        node.put(key, value)
    }

    fun putBoolean(key: String, value: Boolean) = putBoolean(value, key)

    fun putInt(value: Int, key: String) {
        node.put(key, value)
    }

    fun putInt(key: String, value: Int) = putInt(value, key)

    fun putLong(key: String, value: Long) {
        node.put(key, value)
    }

    fun putDouble(key: String, value: Double) {
        node.put(key, value)
    }

    /**
     * Writes any value through the mapper; null gives a JSON null.
     */
    fun putValue(key: String, value: Any?) {
        node.set<JsonNode>(key, mapper.valueToTree<JsonNode>(value) ?: NullNode.instance)
    }

    fun putNullable(value: Any?, key: String) = putValue(key, value)

    fun putElement(key: String, value: JsonElement) {
        node.set<JsonNode>(key, value.toNode())
    }

    /**
     * A builder for the value under [key]; the value is set when the builder adds it.
     */
    fun field(key: String): JsonValueBuilderContext =
        JsonValueBuilderContext({ node.set<JsonNode>(key, it) }, factory, mapper)

    fun putObject(key: String, body: JsonBuilderContext.() -> Unit) {
        JsonBuilderContext(node.putObject(key), factory, mapper).body()
    }

    /** The object field named by this string, filled by [body], as [putObject]. */
    infix fun String.jsonSubobjectOrDefault(body: JsonBuilderContext.() -> Unit) = putObject(this, body)

    infix fun String.assign(body: JsonBuilderContext.() -> Unit) = putObject(this, body)

    /**
     * `"key" to value` inside a builder writes the field (a bare kotlin.Pair there would be built and
     * dropped, and the request sent without it).
     */
    infix fun String.to(value: Any?) = putValue(this, value)

    /** `"key"(value)` inside a [jsonForm] writes the field, as [to]. */
    operator fun String.invoke(value: Any?) = putValue(this, value)

    /** Writes the list of values under this key, as `"key"[values]`. */
    operator fun String.get(values: List<*>) = putValue(this, values)

    fun putArray(key: String, body: JsonArrayBuilderContext.() -> Unit) {
        JsonArrayBuilderContext(node.putArray(key), factory, mapper).body()
    }

    // The same writers under the names the generated serializers call them by.

    val nodeFactory: JsonNodeFactory get() = factory
    val jsonNodeFactory: JsonNodeFactory get() = factory
    val objectMapper: ObjectMapper get() = mapper
    /** The object node that this builder writes into. */
    val sink: ObjectNode get() = node
    val objectNode: ObjectNode get() = node

    fun put(key: String, value: Any?) = putValue(key, value)
    fun addString(key: String, value: String?) = putString(key, value)
    fun addStringField(key: String, value: String?) = putString(key, value)
    fun stringField(key: String, value: String?) = putString(key, value)
    fun setString(key: String, value: String?) = putString(key, value)
    fun string(key: String, value: String?) = putString(key, value)
    fun str(key: String, value: String?) = putString(key, value)
    fun addBoolean(value: Boolean, key: String) = putBoolean(value, key)
    fun addBoolean(key: String, value: Boolean) = putBoolean(value, key)
    fun addBooleanField(value: Boolean, key: String) = putBoolean(value, key)
    fun addBooleanField(key: String, value: Boolean) = putBoolean(value, key)
    fun addInt(value: Int, key: String) = putInt(value, key)
    fun addInt(key: String, value: Int) = putInt(value, key)
    fun addLong(key: String, value: Long) = putLong(key, value)
    fun putNumber(key: String, value: Number) = putValue(key, value)
    fun boolean(value: Boolean, key: String) = putBoolean(value, key)
    fun boolean(key: String, value: Boolean) = putBoolean(value, key)
    fun bool(value: Boolean, key: String) = putBoolean(value, key)
    fun bool(key: String, value: Boolean) = putBoolean(value, key)
    fun putField(key: String, value: Any?) = putValue(key, value)

    /** Writes a date in the text form that the caller made of it. */
    fun addDate(value: Any?, key: String) = putValue(key, value)
    fun addDateTime(key: String, value: String?) = putString(key, value)
    fun putNumber(value: Number, key: String) = putValue(key, value)

    fun withField(key: String): JsonValueBuilderContext = field(key)
    fun valueContext(key: String): JsonValueBuilderContext = field(key)
    fun fieldValue(key: String): JsonValueBuilderContext = field(key)
    fun addField(key: String): JsonValueBuilderContext = field(key)
    fun nested(key: String): JsonValueBuilderContext = field(key)
    fun value(key: String): JsonValueBuilderContext = field(key)
    fun value(key: String, body: JsonValueBuilderContext.() -> Unit) = field(key).body()
    fun addValue(key: String): JsonValueBuilderContext = field(key)
    fun addValue(value: Boolean, key: String) = putBoolean(value, key)
    fun nestedValue(key: String): JsonValueBuilderContext = field(key)
    fun fieldContext(key: String): JsonValueBuilderContext = field(key)

    fun field(key: String, value: JsonElement?) {
        if (value != null) putElement(key, value) else node.putNull(key)
    }

    fun field(key: String, body: JsonBuilderContext.() -> Unit) = putObject(key, body)
    fun obj(key: String, body: JsonBuilderContext.() -> Unit) = putObject(key, body)
    fun addObject(key: String, body: JsonBuilderContext.() -> Unit) = putObject(key, body)
    fun objectField(key: String, body: JsonBuilderContext.() -> Unit) = putObject(key, body)
    /**
     * A builder for the object under [key]: the serializers fill a node of their own and hand it
     * to the builder's sink, or fill it through [JsonValueBuilderContext.write].
     */
    fun addObject(key: String): JsonValueBuilderContext = field(key)
    fun addArray(key: String, body: JsonArrayBuilderContext.() -> Unit) = putArray(key, body)
    fun addArray(key: String): JsonArrayBuilderContext = JsonArrayBuilderContext(node.putArray(key), factory, mapper)
    fun array(key: String, body: JsonArrayBuilderContext.() -> Unit) = putArray(key, body)
    fun arrayNode(key: String, body: JsonArrayBuilderContext.() -> Unit) = putArray(key, body)
    fun jsonArray(key: String, body: JsonArrayBuilderContext.() -> Unit) = putArray(key, body)
    fun addObjectField(key: String, body: JsonBuilderContext.() -> Unit) = putObject(key, body)
    fun addArrayField(key: String, body: JsonArrayBuilderContext.() -> Unit) = putArray(key, body)
    fun addJsonElement(key: String, value: JsonElement) = putElement(key, value)
    fun addJson(key: String, value: JsonElement) = putElement(key, value)

    /**
     * Runs [body] on this context, as the serializers write a nested object that they added.
     */
    fun write(body: JsonBuilderContext.() -> Unit) = body()
}

/**
 * Appends the items of one JSON [array], in call order.
 */
open class JsonArrayBuilderContext(
    val array: ArrayNode,
    val factory: JsonNodeFactory,
    val mapper: ObjectMapper
) {
    fun addString(value: String?) {
        array.add(value)
    }

    fun addBoolean(value: Boolean) {
        array.add(value)
    }

    fun addInt(value: Int) {
        array.add(value)
    }

    fun addLong(value: Long) {
        array.add(value)
    }

    fun addValue(value: Any?) {
        array.add(mapper.valueToTree<JsonNode>(value) ?: NullNode.instance)
    }

    fun addElement(value: JsonElement) {
        array.add(value.toNode())
    }

    /**
     * A builder for the next item; the item is appended when the builder adds it.
     */
    fun newElement(): JsonValueBuilderContext = JsonValueBuilderContext({ array.add(it) }, factory, mapper)

    fun addObject(body: JsonBuilderContext.() -> Unit) {
        JsonBuilderContext(array.addObject(), factory, mapper).body()
    }

    fun addObject(): JsonBuilderContext = JsonBuilderContext(array.addObject(), factory, mapper)

    fun addJsonObject(value: JsonObject) = addElement(value)

    fun add(value: String?) = addString(value)
    fun str(value: String?) = addString(value)
    fun add(value: Int) = addInt(value)
    fun add(value: JsonElement) = addElement(value)
    fun add(body: JsonBuilderContext.() -> Unit) = addObject(body)
    fun child(body: JsonBuilderContext.() -> Unit) = addObject(body)
    fun add(): JsonBuilderContext = addObject()
    fun objectItem(body: JsonBuilderContext.() -> Unit) = addObject(body)

    /** Appends a JSON null item; the serializers pass `null` to keep a null element's position. */
    fun nullItem(value: Nothing?) = addValue(value)

    val nodeFactory: JsonNodeFactory get() = factory
    val jsonNodeFactory: JsonNodeFactory get() = factory

    fun element(): JsonValueBuilderContext = newElement()
    fun newValue(): JsonValueBuilderContext = newElement()
    fun nextValue(): JsonValueBuilderContext = newElement()
    fun item(): JsonValueBuilderContext = newElement()
    fun addValue(): JsonValueBuilderContext = newElement()
    fun value(): JsonValueBuilderContext = newElement()
}

private fun JsonElement.toNode(): JsonNode = when (this) {
    is JsonObjectWrapper -> node
    is JsonArrayWrapper -> node
    is JsonValueWrapper -> node
    else -> throw IllegalStateException("Unsupported element type " + this::class.simpleName)
}
