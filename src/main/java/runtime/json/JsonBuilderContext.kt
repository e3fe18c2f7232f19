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
    fun putString(key: String, value: String?) {
        node.put(key, value)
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

    fun putArray(key: String, body: JsonArrayBuilderContext.() -> Unit) {
        JsonArrayBuilderContext(node.putArray(key), factory, mapper).body()
    }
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
}

private fun JsonElement.toNode(): JsonNode = when (this) {
    is JsonObjectWrapper -> node
    is JsonArrayWrapper -> node
    is JsonValueWrapper -> node
    else -> throw IllegalStateException("Unsupported element type " + this::class.simpleName)
}
