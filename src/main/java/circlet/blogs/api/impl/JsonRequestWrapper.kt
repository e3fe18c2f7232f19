/*
 * Static helpers for generated API proxies and parsers. They build JSON request bodies through
 * JsonBuilderContext and Jackson ObjectNode, read required fields from JsonObject replies, join
 * strings in a StringBuilder of preset capacity, and combine hash codes. The class also implements
 * four callback interfaces: one answers whether a failure may be retried, and the other three pass
 * through or ignore their input. Many companion names forward to one shared implementation, so a
 * change to that implementation affects every alias. No helper keeps state between calls; each
 * works only on its arguments.
 */
package circlet.blogs.api.impl

import android.os.Bundle
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.toKotlinXDate
import circlet.platform.client.ApiService
import circlet.platform.client.bindFluxLifetime
import com.esotericsoftware.kryo.KryoException
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.datatransport.TransportScheduleCallback
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil
import com.google.firebase.perf.util.Timer
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.datetime.LocalDate
import libraries.coroutines.extra.LifetimeSource
import runtime.RetryableRpcException
import runtime.async.ExceptionHandler
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.JsonValueBuilderContext
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement
import runtime.json.objectMapper
import runtime.json.wrapNode
import runtime.net.XHRException

/**
 * Instances hold no fields, so any instance behaves the same. The interface methods give fixed
 * answers: one retry rule, one pass-through and two callbacks that do nothing.
 */
class JsonRequestWrapper : ExceptionHandler, TransportScheduleCallback, Deferred.DeferredHandler<Any>, ComponentRegistrarProcessor {
    /**
     * Only XHRException and RetryableRpcException, including their subclasses, count as retryable.
     * The iteration number is never read, so this method sets no cap on attempts and answers the
     * same on the first try as on the hundredth.
     */
    override fun shouldHandle(iteration: Int, t: Throwable): Boolean {
        return t is XHRException || t is RetryableRpcException
    }

    /**
     * Returns the registrar's own component list, unfiltered and unwrapped.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): MutableList<Component<*>> {
        return registrar.components
    }

    /**
     * Nothing happens here, whether exception is null or not.
     */
    override fun onSchedule(exception: Exception?) {

    }

    /**
     * The provider, null or not, is ignored.
     */
    override fun handle(provider: Provider<Any>?) {

    }

    companion object {

        fun applyTimerMetrics(
            timer: Timer,
            metricBuilder: NetworkRequestMetricBuilder,
            utilBuilder: NetworkRequestMetricBuilder
        ) {
            // The timer's value goes to metricBuilder before utilBuilder is handed to
            // NetworkRequestMetricBuilderUtil, and the two steps run in that order.
            metricBuilder.m(timer.b())
            NetworkRequestMetricBuilderUtil.c(utilBuilder)
        }

        /**
         * The trace text is whatever builder already holds plus the class name and suffix, because
         * builder is not cleared first. For example, an empty builder with java.lang.String and "
         * (field)" adds the trace "java.lang.String (field)".
         */
        fun appendTraceForClass(
            clazz: Class<*>,
            builder: StringBuilder,
            suffix: String,
            exception: KryoException
        ) {
            builder.append(clazz.name)
            builder.append(suffix)
            exception.addTrace(builder.toString())
        }

        /**
         * The three arguments are checked in order. The first null one makes Intrinsics throw with
         * its matching name, so later arguments are not checked.
         */
        fun checkNotNullArgs(
            value: String?,
            valueName: String,
            list: List<*>?,
            listName: String,
            other: String?,
            otherName: String
        ) {
            Intrinsics.checkNotNullParameter(value, valueName)
            Intrinsics.checkNotNullParameter(list, listName)
            Intrinsics.checkNotNullParameter(other, otherName)
        }

        /**
         * Because the set is a HashSet, duplicates are dropped and the set grows by zero to four
         * entries. For example, "a", "b", "a", "c" adds three.
         */
        fun addAllToSet(
            set: HashSet<String>,
            item1: String,
            item2: String,
            item3: String,
            item4: String
        ) {
            set.add(item1)
            set.add(item2)
            set.add(item3)
            set.add(item4)
        }

        /**
         * Returns true when clazz is other or a supertype of it. For example, Number with Integer
         * gives true, and the reverse gives false.
         */
        fun isAssignable(clazz: Class<*>, other: Class<*>): Boolean {
            Bundle()
            return clazz.isAssignableFrom(other)
        }

        /**
         * The returned sum does not depend on the string that was added. For example, currentTotal
         * 10 and increment 3 return 13. Int overflow wraps around.
         */
        fun addJsonStringAndSum(
            value: JsonValue,
            list: ArrayList<String>,
            currentTotal: Int,
            increment: Int
        ): Int {
            list.add(value.asString())
            return currentTotal + increment
        }

        /**
         * The flux lifetime is bound to the service and parent lifetime before the channel pair is
         * built. Both channels go into InitializedChannel unchanged.
         */
        fun <T, I> createInitializedChannel(
            fluxId: FluxId<T>,
            service: ApiService,
            parentLifetime: LifetimeSource,
            sourceChannel: ReceiveChannel<T>,
            destinationChannel: I
        ): InitializedChannel<T, I> {
            fluxId.bindFluxLifetime(service, parentLifetime)
            return InitializedChannel(sourceChannel, destinationChannel)
        }

        fun getDateField(fieldName: String, json: JsonObject): KotlinXDateImpl {
            // Throws NullPointerException if the field is absent; the date is an ISO date string.
            val field = getElement(fieldName, json)!!
            // The element's text is parsed and then converted to the platform date type. Text that
            // LocalDate.parse rejects makes it throw.
            return LocalDate.parse(field.asText2()).toKotlinXDate()
        }

        /**
         * The registry supplies the tombstone selector for the class, and callContext turns that
         * selector into the returned Ref.
         */
        fun <T : ARecord> resolveRef(
            clazz: Class<T>,
            registry: ClientArenaRegistry,
            callContext: CallContext
        ): Ref<T> {
            return callContext.refFromSelector(registry.findTombstoneSelector(clazz.kotlin))
        }

        /**
         * Writes fieldName=value into builder, then returns a new empty ArrayNode on nodeFactory.
         * The array is not attached to the builder's object here.
         */
        fun createArrayNodeWithField(
            builder: JsonBuilderContext,
            fieldName: String,
            value: String,
            nodeFactory: JsonNodeFactory
        ): ArrayNode {
            builder.putString(fieldName, value)
            return ArrayNode(nodeFactory)
        }

        /**
         * Same steps as createArrayNodeWithField, but the array is built on currentFactory, and
         * legacyFactory is never used.
         */
        fun createArrayNodeWithFieldAndFactory(
            builder: JsonBuilderContext,
            fieldName: String,
            value: String,
            legacyFactory: JsonNodeFactory,
            currentFactory: JsonNodeFactory
        ): ArrayNode {
            builder.putString(fieldName, value)
            return ArrayNode(currentFactory)
        }

        /**
         * The element is read as a plain value first, so the result is that value's boolean
         * reading.
         */
        fun getBooleanValue(element: JsonElement): Boolean? {
            return element.asValue().asBoolean()
        }

        /**
         * capacity only sizes the initial buffer, so the result always equals base. A negative
         * capacity makes the StringBuilder constructor throw.
         */
        fun concatWithCapacity(capacity: Int, base: String): String {
            return StringBuilder(capacity)
                .append(base)
                .toString()
        }

        /**
         * The number is appended in decimal with no separator. For example, "page" and 2 give
         * "page2".
         */
        fun concatWithCapacityAndInt(capacity: Int, base: String, number: Int): String {
            return StringBuilder(capacity)
                .append(base)
                .append(number)
                .toString()
        }

        /**
         * The parts are joined in argument order with nothing between them.
         */
        fun concatFourStrings(
            capacity: Int,
            part1: String,
            part2: String,
            part3: String,
            part4: String
        ): String {
            return StringBuilder(capacity)
                .append(part1)
                .append(part2)
                .append(part3)
                .append(part4)
                .toString()
        }

        /**
         * For example, "a", "b" and 'c' give "abc".
         */
        fun concatWithChar(part1: String, part2: String, char: Char): String {
            return StringBuilder(part1)
                .append(part2)
                .append(char)
                .toString()
        }

        /**
         * Appends to the caller's builder, so it mutates it. A null flag appends "null". The
         * returned text includes anything the builder held before.
         */
        fun appendBooleanAndString(
            builder: StringBuilder,
            flag: Boolean?,
            text: String
        ): String {
            builder.append(flag)
            builder.append(text)
            return builder.toString()
        }

        fun getElementAt(array: ArrayNode, index: Int, context: String): JsonElement {
            // index and context are used as given. The wrapped node comes from ArrayNode's get
            // accessor.
            return wrapNode(array.get(index))
        }

        // The same lookup under the name the generated parsers call it by.
        fun elementAt(array: ArrayNode, index: Int, context: String): JsonElement = getElementAt(array, index, context)

        /**
         * A field absent from json throws NullPointerException. callContext and context are not
         * used.
         */
        fun getRequiredField(
            name: String,
            json: JsonObject,
            callContext: CallContext,
            context: String
        ): JsonElement {
            return json.getElement(name)!!
        }

        /**
         * builder runs on the first node but the second node is wrapped. The filled fields reach
         * the result only when the caller passes the same node twice.
         */
        fun buildJsonObjectWrapper(
            builder: (ObjectNode) -> Unit,
            objectNodeFactory: ObjectNode,
            objectNodeFactory1: ObjectNode
        ): JsonObjectWrapper {
            builder.invoke(objectNodeFactory)
            return JsonObjectWrapper(objectNodeFactory1)
        }

        /**
         * Same as buildJsonObjectWrapper. proxy is accepted but plays no part in the result.
         */
        fun buildJsonObjectWrapperWithProxy(
            builder: (ObjectNode) -> Unit,
            objectNodeFactory: ObjectNode,
            objectNodeFactory1: ObjectNode,
            proxy: Any
        ): JsonObjectWrapper {
            builder.invoke(objectNodeFactory)
            return JsonObjectWrapper(objectNodeFactory1)
        }

        fun addIntFieldAndWrap(
            builder: JsonBuilderContext,
            fieldValue: Int,
            fieldName: String,
            objectNodeFactory: ObjectNode
        ): JsonObjectWrapper {
            // putInt takes the value before the name. The wrapper wraps objectNodeFactory, which
            // nothing here ties to builder.
            builder.putInt(fieldValue, fieldName)
            return JsonObjectWrapper(objectNodeFactory)
        }

        fun addBooleanFieldAndWrap(
            fieldValue: Boolean,
            builder: JsonBuilderContext,
            fieldName: String,
            objectNodeFactory: ObjectNode
        ): JsonObjectWrapper {
            // Same argument order as the int variant: value before name.
            builder.putBoolean(fieldValue, fieldName)
            return JsonObjectWrapper(objectNodeFactory)
        }

        fun addBooleanFieldAndGetValueContext(
            fieldValue: Boolean,
            builder: JsonBuilderContext,
            fieldName: String,
            context: String
        ): JsonValueBuilderContext {
            // The boolean field is written first. Then the value context for the field named
            // context is opened on the same builder and returned for the caller to fill.
            builder.putBoolean(fieldValue, fieldName)
            return builder.field(context)
        }

        // The generated proxies and parsers of other packages call the helpers above under the
        // names below; each forwards to the one copy above.

        fun wrap(builder: (ObjectNode) -> Unit, objectNode: ObjectNode, rootNode: ObjectNode): JsonObjectWrapper =
            buildJsonObjectWrapper(builder, objectNode, rootNode)

        fun setAndWrap(builder: (ObjectNode) -> Unit, objectNode: ObjectNode, rootNode: ObjectNode): JsonObjectWrapper =
            buildJsonObjectWrapper(builder, objectNode, rootNode)

        fun applyAndWrap(builder: (ObjectNode) -> Unit, objectNode: ObjectNode, rootNode: ObjectNode): JsonObjectWrapper =
            buildJsonObjectWrapper(builder, objectNode, rootNode)

        fun finishAndWrap(builder: (ObjectNode) -> Unit, objectNode: ObjectNode, rootNode: ObjectNode): JsonObjectWrapper =
            buildJsonObjectWrapper(builder, objectNode, rootNode)

        fun setValueAndWrap(builder: (ObjectNode) -> Unit, objectNode: ObjectNode, rootNode: ObjectNode): JsonObjectWrapper =
            buildJsonObjectWrapper(builder, objectNode, rootNode)

        fun setFieldAndWrap(builder: (ObjectNode) -> Unit, objectNode: ObjectNode, rootNode: ObjectNode): JsonObjectWrapper =
            buildJsonObjectWrapper(builder, objectNode, rootNode)

        fun complete(builder: (ObjectNode) -> Unit, objectNode: ObjectNode, rootNode: ObjectNode): JsonObjectWrapper =
            buildJsonObjectWrapper(builder, objectNode, rootNode)

        fun completeAndWrap(builder: (ObjectNode) -> Unit, objectNode: ObjectNode, rootNode: ObjectNode): JsonObjectWrapper =
            buildJsonObjectWrapper(builder, objectNode, rootNode)

        fun buildJsonRequestWrapper(builder: (ObjectNode) -> Unit, objectNode: ObjectNode, rootNode: ObjectNode): JsonObjectWrapper =
            buildJsonObjectWrapper(builder, objectNode, rootNode)

        fun createMultipartRequestWrapper(builder: (ObjectNode) -> Unit, objectNode: ObjectNode, rootNode: ObjectNode): JsonObjectWrapper =
            buildJsonObjectWrapper(builder, objectNode, rootNode)

        /**
         * proxy is forwarded and not used in building the wrapper.
         */
        fun completeObject(builder: (ObjectNode) -> Unit, objectNode: ObjectNode, rootNode: ObjectNode, proxy: Any): JsonObjectWrapper =
            buildJsonObjectWrapperWithProxy(builder, objectNode, rootNode, proxy)

        fun wrapRequest(builder: (ObjectNode) -> Unit, objectNode: ObjectNode, rootNode: ObjectNode, proxy: Any): JsonObjectWrapper =
            buildJsonObjectWrapperWithProxy(builder, objectNode, rootNode, proxy)

        fun putBooleanAndField(fieldValue: Boolean, builder: JsonBuilderContext, fieldName: String, context: String): JsonValueBuilderContext =
            addBooleanFieldAndGetValueContext(fieldValue, builder, fieldName, context)

        fun putBooleanThenField(fieldValue: Boolean, builder: JsonBuilderContext, fieldName: String, context: String): JsonValueBuilderContext =
            addBooleanFieldAndGetValueContext(fieldValue, builder, fieldName, context)

        fun putBooleanAndOpenField(fieldValue: Boolean, builder: JsonBuilderContext, fieldName: String, context: String): JsonValueBuilderContext =
            addBooleanFieldAndGetValueContext(fieldValue, builder, fieldName, context)

        /**
         * Forwards to createArrayNodeWithFieldAndFactory, so legacyFactory is ignored here too.
         */
        fun putStringAndNewArray(
            builder: JsonBuilderContext,
            fieldName: String,
            value: String,
            legacyFactory: JsonNodeFactory,
            currentFactory: JsonNodeFactory
        ): ArrayNode = createArrayNodeWithFieldAndFactory(builder, fieldName, value, legacyFactory, currentFactory)

        /**
         * A reply that is a bare JSON boolean.
         */
        fun parseBoolean(element: JsonElement): Boolean = element.asValue().asBoolean()

        /**
         * The request object of a call: [body] fills a new object, which is wrapped as the request.
         */
        fun addFieldsObjectAndWrap(body: JsonBuilderContext.() -> Unit): JsonObjectWrapper {
            // With false, Jackson may normalise BigDecimal values instead of keeping their exact
            // scale.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            // body writes through a builder that shares node, factory and the shared objectMapper.
            // Fields therefore land in node, which is wrapped only after body returns.
            JsonBuilderContext(node, factory, objectMapper).body()
            return JsonObjectWrapper(node)
        }

        /**
         * Computes (option hash + base) * multiplier with wrapping Int arithmetic. For example, a
         * hash of 7, base 0 and multiplier 31 give 217. Feeding each result back in as the next
         * base chains several values.
         */
        fun hashCombineOption(option: KOption<*>, base: Int, multiplier: Int): Int {
            return (option.hashCode() + base) * multiplier
        }

        /**
         * Same formula as hashCombineOption, applied to the date-time's hash.
         */
        fun hashCombineDateTime(dateTime: KotlinXDateTime, base: Int, multiplier: Int): Int {
            return (dateTime.hashCode() + base) * multiplier
        }

        /**
         * Same formula again. For a String, the hash depends only on its characters.
         */
        fun hashCombineSequence(sequence: CharSequence, base: Int, multiplier: Int): Int {
            return (sequence.hashCode() + base) * multiplier
        }
    }
}
