/*
 * Wraps Jackson's tree model in JsonElement, JsonObject, JsonArray and JsonValue types and adds
 * Kotlin extensions for parsing, reading and writing them. Text is read by the shared
 * jsonTreeParser and the resulting node is wrapped. Readers cast a wrapper back to its Jackson
 * node and query that node. Parser lambdas get a JsonObjectParser or JsonArrayParser that holds
 * one object, or one array item, at a time. Writing unwraps the node and serializes it with the
 * same mapper.
 */
package runtime.json

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.BaseJsonNode
import com.fasterxml.jackson.databind.node.JsonNodeType
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import com.fasterxml.jackson.databind.node.ValueNode

import kotlin.reflect.KClass
import kotlin.text.Charsets

import libraries.io.random.UID

private val emptyStringBytes: ByteArray = "\"\"".toByteArray(Charsets.UTF_8)

private val quotedNullBytes: ByteArray = "\"null\"".toByteArray(Charsets.UTF_8)

private val nullBytes: ByteArray = "null".toByteArray(Charsets.UTF_8)

/**
 * One mapper both reads trees and writes them back. Unknown and ignored properties are skipped
 * rather than failing. A single value is accepted where an array is expected, so a list field
 * reads "a" as ["a"], and unknown enum names become null. The module lets mapped classes hold UID
 * values and raw JsonObject or JsonArray subtrees.
 */
val jsonTreeParser: ObjectMapper = run {
  val mapper = ObjectMapper()
  mapper.configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false)
  mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
  mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
  mapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
  val module = SimpleModule("ids")
  module.addSerializer(UID::class.java, UIDSerializer)
  module.addDeserializer(UID::class.java, UIDDeserializer)
  module.addSerializer(JsonObject::class.java, JsonObjectSerializer)
  module.addDeserializer(JsonObject::class.java, JsonObjectDeserializer)
  module.addSerializer(JsonArray::class.java, JsonArraySerializer)
  module.addDeserializer(JsonArray::class.java, JsonArrayDeserializer)
  mapper.registerModule(module)
  mapper
}

/**
 * This is the same instance as jsonTreeParser, and the getters below return it too, so a setting
 * changed through any one of them is seen by all.
 */
val objectMapper: ObjectMapper = jsonTreeParser

/** [objectMapper] under the names that some generated request builders use. */
val _Mapper: ObjectMapper get() = objectMapper

val defaultSettings: ObjectMapper get() = objectMapper

val defaultBuilderOptions: ObjectMapper get() = objectMapper

/**
 * Arrays are tested first, then scalars (text, numbers, booleans and NullNode are all ValueNodes),
 * then objects; any other node kind throws IllegalStateException.
 */
fun wrapNode(node: JsonNode): JsonElement {
  return if (node is ArrayNode) {
      JsonArrayWrapper(node)
  } else if (node is ValueNode) {
      JsonValueWrapper(node)
  } else {
      if (node !is ObjectNode) {
          throw IllegalStateException("Unsupported node type " + node.nodeType)
      }

      JsonObjectWrapper(node)
  }
}

fun JsonObject.fieldNames(): Set<String> {
  return (this as JsonObjectWrapper).node.fieldNames().asSequence().toSet()
}

fun JsonObjectParser.objectAt(key: String): JsonObjectWrapper {
  return JsonObjectWrapper((node as JsonObjectWrapper).node.get(key) as ObjectNode)
}

fun JsonObjectParser.arrayAt(key: String): JsonArrayWrapper {
  return JsonArrayWrapper((node as JsonObjectWrapper).node.get(key) as ArrayNode)
}

/**
 * This is false both for an absent key and for an explicit null, so {"a":null} gives false for
 * "a".
 */
fun JsonObjectParser.isPresent(key: String): Boolean {
  val value = (node as JsonObjectWrapper).node.get(key)
  return value != null && value.nodeType != JsonNodeType.NULL
}

/**
 * Blank text such as "  " is rejected here before Jackson sees it; parseObject has no such check.
 */
fun parseElement(text: String): JsonElement {
  if (text.isBlank()) {
      throw IllegalArgumentException("Text is empty")
  }
  val node = jsonTreeParser.readTree(text)
  return wrapNode(node)
}

/**
 * Text whose top level is not an object, such as "[1]", fails the ObjectNode cast with
 * ClassCastException.
 */
fun parseObject(text: String): JsonObjectWrapper {
  return JsonObjectWrapper(jsonTreeParser.readTree(text) as ObjectNode)
}

fun <TResult> JsonArrayParser.applyObjectParser(parser: (JsonObjectParser) -> TResult): TResult {
  return parser(JsonObjectParserImpl(JsonObjectWrapper(node as ObjectNode)))
}

/**
 * This reads through JacksonConfiguration.mapper, not jsonTreeParser, so the settings and module
 * above apply only if that mapper shares them.
 */
fun <T : Any> fromJson(text: String, klass: KClass<T>): T {
  return JacksonConfiguration.mapper.readValue(text, klass.java)
}

/**
 * A RawJsonObject yields null rather than text; every other wrapper is unwrapped to its Jackson
 * node and written with jsonTreeParser.
 */
fun JsonElement.serialize(): String? {
  if (this is RawJsonObject) {
      return null
  } else {
      val unwrapped: BaseJsonNode
      if (this is JsonArrayWrapper) {
          unwrapped = this.node
      } else if (this is JsonValueWrapper) {
          unwrapped = this.node
      } else {
          if (this !is JsonObjectWrapper) {
              throw IllegalStateException("Unsupported wrapper type " + this::class.simpleName)
          }

          unwrapped = this.node
      }

      return jsonTreeParser.writeValueAsString(unwrapped)
  }
}

fun JsonElement.asObject(): JsonObject {
  return this as JsonObject
}

fun JsonElement.asValue(): JsonValue {
  return this as JsonValue
}

fun JsonValue.asBoolean(): Boolean {
  return (this as JsonValueWrapper).node.asBoolean()
}

fun JsonValue.asDouble(): Double {
  return (this as JsonValueWrapper).node.asDouble()
}

fun JsonArray.elements(): Array<JsonElement> {
  val list = ArrayList<JsonElement>()
  (this@elements as JsonArrayWrapper).node.elements().forEach { list.add(wrapNode(it)) }
  return list.toTypedArray()
}

fun JsonObject.getElement(key: String): JsonElement? {
  // A missing key and a JSON null both give null, so callers need not tell them apart.
  return (this as JsonObjectWrapper).node.get(key)?.takeIf { it !is NullNode }?.let { wrapNode(it) }
}

/**
 * This uses Jackson's lenient conversion: a JSON null reads as false and the text "true" as true.
 */
fun JsonObjectParser.getBoolean(key: String): Boolean {
  return (node as JsonObjectWrapper).node.get(key).asBoolean()
}

/**
 * This is lenient like getBoolean: 3.9 truncates to 3, the text "42" becomes 42, and non-numeric
 * text or a JSON null becomes 0.
 */
fun JsonObjectParser.getInt(key: String): Int {
  return (node as JsonObjectWrapper).node.get(key).asInt()
}

fun JsonArrayParser.getText(): String? {
  return (node as TextNode).textValue()
}

/**
 * A JSON null reads as the text "null" and a number as its decimal form, e.g. 5 as "5".
 */
fun JsonObjectParser.getString(key: String): String {
  return (node as JsonObjectWrapper).node.get(key).asText()
}

fun JsonValue.asInt(): Int {
  return (this as JsonValueWrapper).node.asInt()
}

fun JsonValue.asLong(): Long {
  return (this as JsonValueWrapper).node.asLong()
}

fun <TResult> JsonObject.applyParser(parser: (JsonObjectParser) -> TResult): TResult {
  return parser(JsonObjectParserImpl(this))
}

fun <R> JsonArray.mapElements(parser: (JsonArrayParser) -> R): ArrayList<R> {
  val list = ArrayList<R>(10)
  // Each raw item, JSON nulls included, is handed to the parser unwrapped; the initial capacity of
  // 10 only sizes the list.
  for (item in (this as JsonArrayWrapper).node) {
     list.add(parser(JsonArrayParserImpl(item)))
  }

  return list
}

/**
 * Reads every item of this array through [parser], which sees the item as its receiver.
 */
fun <R> JsonArray.mapArray(parser: JsonArrayParser.() -> R): ArrayList<R> = mapElements(parser)

/** Reads the current array item as an object through [parser] (the same as [applyObjectParser]). */
fun <TResult> JsonArrayParser.map(parser: JsonObjectParser.() -> TResult): TResult = applyObjectParser(parser)

fun <R> JsonObjectParser.mapArray(key: String, parser: (JsonArrayParser) -> R): ArrayList<R> {
  return arrayAt(key).mapElements(parser)
}

fun JsonValue.asText(): String {
  return (this as JsonValueWrapper).node.asText()
}

fun JsonObject.serializeObject(): String {
  return jsonTreeParser.writeValueAsString((this as JsonObjectWrapper).node)
}
