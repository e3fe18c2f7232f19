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

/** A new JSON object that [body] fills, as [jsonObject]. */
fun jso(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)

fun jsonWrapperObject(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)

/** A new JSON object written with the default mapper, as [jsonObject]. */
fun jsonObjectOrDefault(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)

/** A new JSON object whose fields [body] writes as `"key"(value)`; as [jsonObject]. */
fun jsonForm(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)

fun dslObjectNode(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)

/**
 * A new object node that [body] fills, written with this mapper.
 */
fun ObjectMapper.buildObjectNode(body: JsonBuilderContext.() -> Unit): ObjectNode {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    JsonBuilderContext(node, factory, this).body()
    return node
}

/** The text of a JSON string value; null for any other element. */
fun JsonElement.asStringOrNull(): String? = (this as? JsonValueWrapper)?.node?.takeIf { it.isTextual }?.asText()

fun json(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)

fun getElement(key: String, obj: JsonElement): JsonElement? = obj.asObject().getElement(key)

fun JsonElement.getElement(key: String): JsonElement? = asObject().getElement(key)

fun JsonElement.asText2(): String = asValue().asText()

fun asText2(value: JsonValue): String = value.asText()

// The scalar readers on any element, as the parsers call them on what getElement returns.
fun JsonElement.asText(): String = asValue().asText()
fun JsonElement.asLong(): Long = asValue().asLong()
fun JsonElement.asInt(): Int = asValue().asInt()

fun JsonValue.asIntValue(): Int = asInt()
fun JsonElement.asBoolean(): Boolean = asValue().asBoolean()

/**
 * The items of this array read by [transform], in order; inline, so that [transform] may suspend.
 */
inline fun <reified T> JsonArray.toArray(transform: (JsonElement) -> T): Array<T> =
    elements().map(transform).toTypedArray()

inline fun <T> JsonArray.toList(transform: (JsonElement) -> T): List<T> = elements().map(transform)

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
@JvmName("asTextOf")
fun asText(value: JsonElement): String = value.asValue().asText()
@JvmName("asLongOf")
fun asLong(value: JsonElement): Long = value.asValue().asLong()
@JvmName("asIntOf")
fun asInt(value: JsonElement): Int = value.asValue().asInt()
@JvmName("asBooleanOf")
fun asBoolean(value: JsonElement): Boolean = value.asValue().asBoolean()

fun JsonObject.element(key: String): JsonElement? = getElement(key)

val JsonElement.jsonValue: JsonValue get() = asValue()

fun JsonArray.toElements(): List<JsonElement> = elements().toList()

fun JsonElement.getArray(): JsonArray = this as JsonArray

fun com.fasterxml.jackson.databind.JsonNode.asJsonElement(): JsonElement = wrapNode(this)

object JsonDsl {
    fun objectWrapper(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = jsonObject(body)

    /** The object that [body] writes, as [objectWrapper]. */
    operator fun invoke(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper = objectWrapper(body)
}

fun String.parseElement(): JsonElement = parseElement(this)

/**
 * The element as JSON text; a raw object, which holds no tree, gives "null".
 */
fun JsonElement.toJsonString(): String = serialize() ?: "null"

/** [element] as JSON text, as [toJsonString]. */
@JvmName("serializeOf")
fun serialize(element: JsonElement): String = element.toJsonString()

/**
 * Reads this object through the parser readers (getString, mapArray ...) that [body] calls.
 */
inline fun <T> JsonObject.map(body: JsonObjectParser.() -> T): T = JsonObjectParserImpl(this).body()

/** The text under [key], or null when the key is absent or JSON null. */
fun JsonObjectParser.getOptionalString(key: String): String? = node.getElement(key)?.asText()

fun JsonObjectParser.getNumber(key: String): Number = (node as JsonObjectWrapper).node.get(key).numberValue()

fun JsonObjectParser.getLong(key: String): Long = (node as JsonObjectWrapper).node.get(key).asLong()

// The optional readers in the static form (key first) that the parsers call them in.
fun getStringOrNull(name: String, obj: JsonObject): String? = obj.getStringOrNull(name)
fun getBooleanOrNull(name: String, obj: JsonObject): Boolean? = obj.getBooleanOrNull(name)
fun getIntOrNull(name: String, obj: JsonObject): Int? = obj.getIntOrNull(name)
fun getLongOrNull(name: String, obj: JsonObject): Long? = obj.getLongOrNull(name)
fun getArrayOrNull(name: String, obj: JsonObject): Array<JsonElement>? = obj.getArrayOrNull(name)

fun String.parseObject(): JsonObjectWrapper = parseObject(this)

/** A new JSON array that [body] fills. */
fun buildJsonArray(body: JsonArrayBuilderContext.() -> Unit): JsonArray {
    val node = objectMapper.createArrayNode()
    JsonArrayBuilderContext(node, objectMapper.nodeFactory, objectMapper).body()
    return JsonArrayWrapper(node)
}

/** A JSON array of the values that [body] puts into the list, in order. */
fun jsonArray(body: (MutableList<Any?>) -> Unit): JsonArray {
    val items = mutableListOf<Any?>().also(body)
    val node = objectMapper.createArrayNode()
    JsonArrayBuilderContext(node, objectMapper.nodeFactory, objectMapper).apply { items.forEach { addValue(it) } }
    return JsonArrayWrapper(node)
}

/** This element read as a JSON object; as [asObject]. */
val JsonElement.jsonObject: JsonObject get() = asObject()

/** The items of the array under [name], each read by [parse]; no items when the key is absent or null. */
suspend fun <T> JsonObject.array(name: String, parse: suspend (JsonElement) -> T): List<T> =
    (getElement(name) as? JsonArray)?.elements()?.map { parse(it) } ?: emptyList()

/** [element] read as a JSON value; the static form of [jsonValue]. */
fun jsonValue(element: JsonElement): JsonValue = element.asValue()

/** The static form of [JsonElement.asString]. */
@JvmName("asStringOf")
fun asString(element: JsonElement): String = element.asString()

/**
 * The Jackson node that this element wraps.
 */
fun JsonElement.asJsonNode(): com.fasterxml.jackson.databind.JsonNode = when (this) {
    is JsonObjectWrapper -> node
    is JsonArrayWrapper -> node
    is JsonValueWrapper -> node
    else -> throw IllegalStateException("Unsupported element type " + this::class.simpleName)
}

/**
 * The text of this value node, or null for a JSON null.
 */
fun com.fasterxml.jackson.databind.JsonNode.asStringValue(): String? = if (isNull) null else asText()

/**
 * The value's text without JSON quotes: a string gives its characters, a number or boolean its
 * literal.
 */
fun JsonValue.toStringUnquoted(): String = asText()
