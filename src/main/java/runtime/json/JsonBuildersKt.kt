package runtime.json

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * A new JSON object that [body] fills.
 */
fun jsonObject(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    JsonBuilderContext(node, factory, objectMapper).body()
    return JsonObjectWrapper(node)
}

fun obj(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)

fun json(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)

fun getElement(key: String, obj: JsonObject): JsonElement? = obj.getElement(key)

fun JsonValue.asText2(): String = asText()

fun asText2(value: JsonValue): String = value.asText()

fun JsonElement.asString(): String = asValue().asText()

fun buildJsonObjectWrapper(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)
fun buildJsonObject(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)
fun buildObjectWrapper(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)
fun buildObject(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)
fun buildJson(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)
fun jsonBuilder(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)
fun objectNode(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)

fun getField(key: String, obj: JsonObject): JsonElement? = obj.getElement(key)

fun JsonObject.getWrapped(key: String): JsonElement? = getElement(key)

fun JsonElement.asJsonObject(): JsonObject = asObject()

// The shared mapper under the names the generated serializers pass it by.
val mapper: ObjectMapper get() = objectMapper
val defaultMapper: ObjectMapper get() = objectMapper
val defaultObjectMapper: ObjectMapper get() = objectMapper
val defaultJsonConfig: ObjectMapper get() = objectMapper
val defaultJsonOptions: ObjectMapper get() = objectMapper
val defaultJsonSettings: ObjectMapper get() = objectMapper
val defaultOptions: ObjectMapper get() = objectMapper
val jsonConfig: ObjectMapper get() = objectMapper
val jsonDslDefaults: ObjectMapper get() = objectMapper

// Static forms of the readers, as the generated parsers call them.
fun get(key: String, obj: JsonObject): JsonElement? = obj.getElement(key)
fun asText(value: JsonElement): String = value.asValue().asText()
fun asLong(value: JsonElement): Long = value.asValue().asLong()
fun asInt(value: JsonElement): Int = value.asValue().asInt()
fun asBoolean(value: JsonElement): Boolean = value.asValue().asBoolean()

fun JsonObject.element(key: String): JsonElement? = getElement(key)

val JsonElement.jsonValue: JsonValue get() = asValue()

fun JsonArray.toElements(): List<JsonElement> = elements().toList()

fun JsonElement.getArray(): JsonArray = this as JsonArray

fun com.fasterxml.jackson.databind.JsonNode.asJsonElement(): JsonElement = wrapNode(this)

object JsonDsl {
    fun objectWrapper(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)
}
