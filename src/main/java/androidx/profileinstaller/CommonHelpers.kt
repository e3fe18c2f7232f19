/*
 * Groups small, stateless helpers that keep no data between calls. The first group checks
 * parameters for null with Kotlin's Intrinsics, which throws at the first null and names it. The
 * others build strings and log lines, create Bundles, build Jackson array and object nodes, and
 * write fields through a JsonBuilderContext. A few create reflection property references or
 * loggers, and some combine hash codes with Int arithmetic. Many take a factory or companion
 * argument only to pick an overload or receiver, and they never read it.
 */
package androidx.profileinstaller

import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.getElement
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

object CommonHelpers {

/**
 * Values are checked in order, and the first null throws at once, so the later values are not
 * checked.
 */
fun checkStringsNotNull(value1: String?, name1: String?, value2: String?, name2: String?, value3: String?, name3: String?) {
    Intrinsics.checkNotNullParameter(value1, name1)
    Intrinsics.checkNotNullParameter(value2, name2)
    Intrinsics.checkNotNullParameter(value3, name3)
}

fun checkStringsAndListNotNull(value1: String?, name1: String?, value2: String?, name2: String?, list: List<*>?, listName: String?) {
    Intrinsics.checkNotNullParameter(value1, name1)
    Intrinsics.checkNotNullParameter(value2, name2)
    Intrinsics.checkNotNullParameter(list, listName)
}

/**
 * A null message is appended as the text "null". The four parts are joined with no separator into
 * a single log line.
 */
fun logInfoJoined(message1: String?, message2: String?, message3: String?, message4: String?, logger: KLogger) {
    logger.info(StringBuilder().append(message1).append(message2).append(message3).append(message4).toString())
}

fun appendMessages(builder: StringBuilder, message1: String?, message2: String?, message3: String?, message4: String?) {
    builder.append(message1)
    builder.append(message2)
    builder.append(message3)
    builder.append(message4)
}

/**
 * All four arguments are checked for null, but only the key's hash code is returned. The other
 * three arguments take no part in the result.
 */
fun checkedKeyHash(
    owner: Any?,
    ownerName: String?,
    context: JsonBuilderContext?,
    contextName: String?,
    key: String?,
    keyName: String?,
    registry: ExtendableSerializationRegistry?,
    registryName: String?
): Int {
    Intrinsics.checkNotNullParameter(owner, ownerName)
    Intrinsics.checkNotNullParameter(context, contextName)
    Intrinsics.checkNotNullParameter(key, keyName)
    Intrinsics.checkNotNullParameter(registry, registryName)
    return key.hashCode()
}

fun bundleOfString(key: String?, value: String?): Bundle {
    val bundle = Bundle()
    // Bundle accepts a null key or value, so neither is rejected here.
    bundle.putString(key, value)
    return bundle
}

/**
 * If key1 equals key2, value2 overwrites value1 and the bundle holds one entry.
 */
fun bundleOfTwoStrings(key1: String?, value1: String?, key2: String?, value2: String?): Bundle {
    val bundle = Bundle()
    bundle.putString(key1, value1)
    bundle.putString(key2, value2)
    return bundle
}

/**
 * The first factory is ignored, and the node is built with nodeFactory.
 */
fun newArrayNode(factory: JsonNodeFactory, nodeFactory: JsonNodeFactory?): ArrayNode =
    ArrayNode(nodeFactory)

fun newArrayNodeIn(factory: JsonNodeFactory, nodeFactory: JsonNodeFactory?, node: ObjectNode, key: String?): ArrayNode {
    val arrayNode = ArrayNode(nodeFactory)
    // set replaces any value already stored under key. The new empty array is returned so the
    // caller can fill it in place.
    node.set<ArrayNode>(key, arrayNode)
    return arrayNode
}

fun putArrayNode(nodeFactory: JsonNodeFactory?, node: ObjectNode, key: String?): ArrayNode {
    val arrayNode = ArrayNode(nodeFactory)
    node.set<ArrayNode>(key, arrayNode)
    return arrayNode
}

/**
 * Any nonzero value passes true to JsonNodeFactory(boolean) and zero passes false; for example, 2
 * gives true. The result argument is ignored.
 */
@Suppress("UNUSED_PARAMETER")
fun newNodeFactory(result: Any?, value: Int): JsonNodeFactory =
    JsonNodeFactory(value != 0)

fun newObjectNode(factory: JsonNodeFactory, nodeFactory: JsonNodeFactory?): ObjectNode =
    ObjectNode(nodeFactory)

fun getStringCheckingDrawable(drawable: Drawable?, activity: FragmentActivity, resId: Int, expression: String?): String {
    // Throws if drawable is null, before the string resource is loaded. The expression text names
    // the value in the failure message.
    Intrinsics.checkNotNull(drawable)
    val string = activity.getString(resId)
    Intrinsics.checkNotNullExpressionValue(string, expression)
    return string
}

fun describeRecyclerView(recyclerView: RecyclerView, builder: StringBuilder): String {
    // The builder is appended to, not reset, so the returned string includes anything it already
    // held.
    builder.append(" " + recyclerView + ", adapter:" + recyclerView.adapter + ", layout:" + recyclerView.layoutManager + ", context:" + recyclerView.context)
    return builder.toString()
}

fun appendRefAndBuild(builder: StringBuilder, ref: Ref<*>?, message: String?): String {
    // A null ref or message is appended as "null". The whole builder content is returned.
    builder.append(ref)
    builder.append(message)
    return builder.toString()
}

fun appendListAndBuild(builder: StringBuilder, list: List<*>?, message: String?): String {
    builder.append(list)
    builder.append(message)
    return builder.toString()
}

/**
 * The list is only checked for null. The returned list is a new empty one, and the argument's
 * elements are not copied.
 */
fun checkedEmptyList(list: List<*>?, listName: String?): ArrayList<Any?> {
    Intrinsics.checkNotNullParameter(list, listName)
    return ArrayList()
}

fun propertyReference(owner: Class<*>?, name: String?, signature: String?, flags: Int): KProperty1<*, *> =
    Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))

fun loggerFor(type: Class<*>?, loggers: KLoggers): KLogger {
    // The Java class is converted to its KClass, because the logger factory takes a Kotlin class.
    val kotlinClass: KClass<*> = Reflection.getOrCreateKotlinClass(type)
    return loggers.createLoggerFromClass(kotlinClass)
}

fun getJsonElement(element: JsonElement, key: String): JsonElement {
    val result = element.asObject().getElement(key)
    // Throws NullPointerException when the object has no element under key.
    return result!!
}

fun checkNotNullAndWrap(node: ObjectNode?, nodeName: String?, wrapped: ObjectNode): JsonObjectWrapper {
    // Only node is checked; the returned wrapper holds the separate wrapped node.
    Intrinsics.checkNotNullParameter(node, nodeName)
    return JsonObjectWrapper(wrapped)
}

fun addStringFieldAndWrap(context: JsonBuilderContext, key: String, value: String?, node: ObjectNode): JsonObjectWrapper {
    // The string field is written to the context before the node is wrapped and returned.
    context.putString(key, value)
    return JsonObjectWrapper(node)
}

fun putRefIdAndOpenField(ref: Ref<*>, context: JsonBuilderContext, key: String, fieldName: String): JsonValueBuilderContext {
    // Writes the ref's fullId under key, then returns a builder for the field fieldName so the
    // caller can fill it.
    context.putString(key, ref.fullId)
    return context.field(fieldName)
}

/**
 * The companion only serves as a receiver for the extension form. Each call returns a new
 * SignalImpl.
 */
fun <T> newSignal(companion: Signal.Companion): SignalImpl<T> =
    SignalImpl()

fun putBooleanPref(preferences: SharedPreferences, key: String?, value: Boolean) {
    // apply changes the in-memory preferences at once and writes them to disk in the background,
    // without reporting failure.
    preferences.edit().putBoolean(key, value).apply()
}

fun putBooleanField(value: Boolean?, context: JsonBuilderContext, key: String) {
    // Throws NullPointerException when value is null. Note the order: the value comes before the
    // key.
    context.putBoolean(value!!, key)
}

/**
 * Hash-combination step. For example, combineHash(3, 31, 5, 2) gives 100.
 */
fun combineHash(value: Int, multiplier: Int, addend1: Int, addend2: Int): Int =
    value * multiplier + addend1 + addend2

/**
 * Adds offset to the loader's hash and multiplies; Int overflow wraps silently. Example: hash 7,
 * offset 31, multiplier 31 gives (7 + 31) * 31 = 1178.
 */
fun imageLoaderHash(loader: ImageLoader, offset: Int, multiplier: Int): Int =
    (loader.hashCode() + offset) * multiplier

/**
 * Uses the same formula as imageLoaderHash, applied to the profile's hash code.
 */
fun profileHash(profile: TD_MemberProfile, offset: Int, multiplier: Int): Int =
    (profile.hashCode() + offset) * multiplier

/**
 * Uses the same formula as imageLoaderHash, applied to the lifetime's hash code.
 */
fun lifetimeHash(lifetime: Lifetime, offset: Int, multiplier: Int): Int =
    (lifetime.hashCode() + offset) * multiplier
}

/** A new signal, as [CommonHelpers.newSignal] in the receiver form. */
fun <T> Signal.Companion.newSignal(): SignalImpl<T> = CommonHelpers.newSignal(this)
