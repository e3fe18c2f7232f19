/*
 * Forwards each call unchanged to CommonHelpers and keeps no state, so every alias in a group
 * behaves like the CommonHelpers function it reaches, and a change there reaches all of its names.
 * The groups are node factories, object and array nodes, arrays placed under a key, a string field
 * with wrapping, boolean fields, a boolean preference, a logger and a JSON element lookup. Each
 * alias passes its arguments in the order it receives them.
 */
package androidx.profileinstaller

import android.content.SharedPreferences
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper

/**
 * The app's JSON and preference helpers of [CommonHelpers] under the other names their callers use.
 */
object ProfileHelpers {
    /**
     * Three names for one helper. Result and value pass through as given, so what
     * CommonHelpers.newNodeFactory does with a null result holds for all three.
     */
    fun newNodeFactory(result: Any?, value: Int): JsonNodeFactory = CommonHelpers.newNodeFactory(result, value)
    fun createNodeFactory(result: Any?, value: Int): JsonNodeFactory = CommonHelpers.newNodeFactory(result, value)
    fun nodeFactory(result: Any?, value: Int): JsonNodeFactory = CommonHelpers.newNodeFactory(result, value)

    /**
     * These three names reach one helper. The factory must be non-null, while nodeFactory may be
     * null; CommonHelpers decides what a null nodeFactory means.
     */
    fun newObjectNode(factory: JsonNodeFactory, nodeFactory: JsonNodeFactory?): ObjectNode = CommonHelpers.newObjectNode(factory, nodeFactory)
    fun createObjectNode(factory: JsonNodeFactory, nodeFactory: JsonNodeFactory?): ObjectNode = CommonHelpers.newObjectNode(factory, nodeFactory)
    fun objectNode(factory: JsonNodeFactory, nodeFactory: JsonNodeFactory?): ObjectNode = CommonHelpers.newObjectNode(factory, nodeFactory)

    /**
     * Two names for CommonHelpers.newArrayNode, with the same nullability as the object-node
     * helpers above.
     */
    fun newArrayNode(factory: JsonNodeFactory, nodeFactory: JsonNodeFactory?): ArrayNode = CommonHelpers.newArrayNode(factory, nodeFactory)
    fun arrayNode(factory: JsonNodeFactory, nodeFactory: JsonNodeFactory?): ArrayNode = CommonHelpers.newArrayNode(factory, nodeFactory)

    /**
     * Creates an array under [key] of [node] and returns it for filling.
     */
    fun newArrayNodeIn(factory: JsonNodeFactory, nodeFactory: JsonNodeFactory?, node: ObjectNode, key: String?): ArrayNode = CommonHelpers.newArrayNodeIn(factory, nodeFactory, node, key)
    /**
     * putArray and arrayField take the same arguments as newArrayNodeIn and reach the same helper,
     * so they are interchangeable with it.
     */
    fun putArray(factory: JsonNodeFactory, nodeFactory: JsonNodeFactory?, node: ObjectNode, key: String?): ArrayNode = CommonHelpers.newArrayNodeIn(factory, nodeFactory, node, key)
    fun arrayField(factory: JsonNodeFactory, nodeFactory: JsonNodeFactory?, node: ObjectNode, key: String?): ArrayNode = CommonHelpers.newArrayNodeIn(factory, nodeFactory, node, key)
    /**
     * This one has no leading factory and reaches a different helper, CommonHelpers.putArrayNode,
     * so it cannot stand in for the three above.
     */
    fun putArrayNode(nodeFactory: JsonNodeFactory?, node: ObjectNode, key: String?): ArrayNode = CommonHelpers.putArrayNode(nodeFactory, node, key)

    /**
     * Writes [value] under [key] and wraps [node] as the request object.
     */
    fun putAndWrap(context: JsonBuilderContext, key: String, value: String?, node: ObjectNode): JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(context, key, value, node)
    /**
     * Six more names for putAndWrap. Each passes context, key, value and node in that order to
     * CommonHelpers.addStringFieldAndWrap. The value may be null; the key may not.
     */
    fun putStringAndWrap(context: JsonBuilderContext, key: String, value: String?, node: ObjectNode): JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(context, key, value, node)
    fun putObjectWrapper(context: JsonBuilderContext, key: String, value: String?, node: ObjectNode): JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(context, key, value, node)
    fun objectWrapper(context: JsonBuilderContext, key: String, value: String?, node: ObjectNode): JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(context, key, value, node)
    fun addStringFieldAndWrap(context: JsonBuilderContext, key: String, value: String?, node: ObjectNode): JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(context, key, value, node)
    fun putFieldAndWrap(context: JsonBuilderContext, key: String, value: String?, node: ObjectNode): JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(context, key, value, node)
    fun withField(context: JsonBuilderContext, key: String, value: String?, node: ObjectNode): JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(context, key, value, node)

    /**
     * The value comes first and the key last here, the reverse of putAndWrap's key-then-value
     * order. Three names share this helper, and the return type is whatever
     * CommonHelpers.putBooleanField returns.
     */
    fun putBoolean(value: Boolean?, context: JsonBuilderContext, key: String) = CommonHelpers.putBooleanField(value, context, key)
    fun putBooleanField(value: Boolean?, context: JsonBuilderContext, key: String) = CommonHelpers.putBooleanField(value, context, key)
    fun putBooleanValue(value: Boolean?, context: JsonBuilderContext, key: String) = CommonHelpers.putBooleanField(value, context, key)

    /**
     * The key may be null here, unlike the non-null keys of the string and boolean field helpers.
     * The write goes through the given SharedPreferences via CommonHelpers.
     */
    fun putBooleanPref(preferences: SharedPreferences, key: String?, value: Boolean) = CommonHelpers.putBooleanPref(preferences, key, value)

    /**
     * The type may be null; the logger comes from the supplied KLoggers through CommonHelpers.
     */
    fun loggerFor(type: Class<*>?, loggers: KLoggers): KLogger = CommonHelpers.loggerFor(type, loggers)

    /**
     * The key is non-null, and CommonHelpers.getJsonElement's result is returned as is.
     */
    fun getJsonElement(element: JsonElement, key: String): JsonElement = CommonHelpers.getJsonElement(element, key)
}
