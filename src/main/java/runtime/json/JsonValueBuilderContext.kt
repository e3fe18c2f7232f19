/*
 * Adds JSON nodes to a parent through the sink function, one call to sink for each add: scalars
 * are made by the node factory, while objects and arrays are first filled by a nested builder
 * context and then handed on. Many members are plain aliases for the same sink, factory or mapper.
 */
package runtime.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.databind.node.ObjectNode

open class JsonValueBuilderContext(
    val sink: (JsonNode) -> Unit,
    val factory: JsonNodeFactory,
    val mapper: ObjectMapper
) {
    fun addBoolean(value: Boolean?) {
        // Goes through the mapper rather than the factory so a null Boolean is accepted; if the
        // mapper returns no node, a JSON null node is sent instead.
        sink(mapper.valueToTree<JsonNode>(value) ?: NullNode.instance)
    }

    fun addString(arg: String) {
        sink(factory.textNode(arg))
    }

    fun string(value: String) = addString(value)

    fun stringValue(value: String) = addString(value)

    fun addInt(value: Int) {
        sink(factory.numberNode(value))
    }

    fun addLong(value: Long) {
        sink(factory.numberNode(value))
    }

    /**
     * Aliases that return the constructor's factory, mapper and sink under other names.
     */
    val nodeFactory: JsonNodeFactory get() = factory
    val objectMapper: ObjectMapper get() = mapper
    val setter: (JsonNode) -> Unit get() = sink
    val consumer: (JsonNode) -> Unit get() = sink
    val valueSetter: (JsonNode) -> Unit get() = sink
    val callback: (JsonNode) -> Unit get() = sink
    val config: ObjectMapper get() = mapper

    /** Sets [node], built beside this context, as the value. */
    fun onValue(node: JsonNode) = sink(node)

    /**
     * Adds an object that [body] fills.
     */
    fun obj(body: JsonBuilderContext.() -> Unit) {
        // Body fills the node before sink sees it, so the parent receives it complete; the nested
        // context shares this factory and mapper.
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, mapper).body()
        sink(node)
    }

    fun valueObject(body: JsonBuilderContext.() -> Unit) = obj(body)

    fun write(body: JsonBuilderContext.() -> Unit) = obj(body)

    fun buildObjectWrapper(body: JsonBuilderContext.() -> Unit) = obj(body)

    fun build(body: JsonBuilderContext.() -> Unit) = obj(body)

    /**
     * Adds an array that [body] fills.
     */
    fun array(body: JsonArrayBuilderContext.() -> Unit) {
        val node = ArrayNode(factory)
        JsonArrayBuilderContext(node, factory, mapper).body()
        sink(node)
    }

    /**
     * Adds a node built beside this context, such as an object filled through a JsonBuilderContext.
     */
    fun addObjectChild(node: JsonNode) {
        sink(node)
    }
}
