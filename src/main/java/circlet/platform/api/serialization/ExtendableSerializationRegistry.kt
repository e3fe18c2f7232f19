/*
 * Maps class-name strings to JSON readers and writers so that records can be rebuilt from JSON,
 * and written to it, by name. Readers are registered per name through registerAll and found by
 * getDeserializer. deserialize and tryDeserialize take the name from the json's className field or
 * from a supplied default, then run the matching reader with the CallContext. Writers are
 * registered through registerSerializerAll and chosen in serialize by the value class's simple
 * name. Both maps are concurrent maps, so registration and lookup can run on different threads
 * without the lock.
 */
package circlet.platform.api.serialization

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.Ref
import circlet.platform.api.parseRefSelector
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import runtime.json.serializeObject

open class ExtendableSerializationRegistry {
    private val lock = Object()
    private val listeners = HashSet<suspend (String) -> Unit>()
    /**
     * Keyed by class name; a later registration under the same name replaces the earlier reader.
     */
    private val deserializers: MutableMap<String, suspend (JsonElement, CallContext) -> Any?> = ConcurrentHashMap()
    private val serializers: MutableMap<String, (Any, JsonBuilderContext, ExtendableSerializationRegistry) -> Unit> =
        ConcurrentHashMap()

    val arenaRegistry = ClientArenaRegistry()

    suspend fun <T> deserialize(
        json: JsonObject,
        context: CallContext,
        defaultClassName: String? = null,
        excludeName: String? = null
    ): T? {
        // the className stored in the json wins unless it equals excludeName
        var className = defaultClassName
        // A className element that is not a JsonValue fails the cast and throws. Example: for
        // {"className":"Foo"} with defaultClassName "Bar" and excludeName "Foo", Foo is skipped
        // and Bar is used; with excludeName null, Foo is used.
        getElement("className", json)?.let {
            val classNameFromJson = (it as JsonValue).asText()
            if (classNameFromJson != excludeName) {
                className = classNameFromJson
            }
        }

        val finalClassName =
            className ?: error("no class name in ${json.serializeObject()}, may be ApiSerializable annotation is missed?")
        // A reader that returns null gets the same exception as a missing reader, so deserialize
        // never returns null even though its return type allows it.
        val deserializer = getDeserializer<T>(finalClassName) ?: throw NoDeserializerRegisteredException(finalClassName)
        val obj = deserializer.invoke(json, context)
        return obj ?: throw NoDeserializerRegisteredException(finalClassName)
    }

    suspend fun deserializeWithRegistry(json: JsonObject, context: CallContext): Any? = deserialize<Any?>(json, context)

    suspend fun tryDeserializeWithRegistry(json: JsonObject, context: CallContext): Any? = tryDeserialize<Any?>(json, context)

    suspend fun <T> tryDeserialize(
        json: JsonObject,
        context: CallContext,
        defaultClassName: String? = null,
        excludeName: String? = null
    ): T? {
        var className = defaultClassName
        getElement("className", json)?.let {
            val classNameFromJson = (it as JsonValue).asText()
            if (classNameFromJson != excludeName) {
                className = classNameFromJson
            }
        }

        // The cast and this error sit outside the try, so a missing name or a non-text className
        // still throws here rather than yielding null.
        val finalClassName =
            className ?: error("no class name in ${json.serializeObject()}, may be ApiSerializable annotation is missed?")
        // failures other than interruption or cancellation are logged and yield null
        try {
            // An unregistered name returns null without logging.
            val deserializer = getDeserializer<T>(finalClassName) ?: return null
            return deserializer.invoke(json, context)
        } catch (t: Throwable) {
            // Interruption and cancellation are rethrown so that stopping a thread or coroutine is
            // not swallowed as a bad record.
            if (t is InterruptedException || t is CancellationException) {
                throw t
            }
            if (log.isWarnEnabled()) {
                log.warn("tryDeserialize failed for $finalClassName class, but it is expected", t)
            }
        }
        return null
    }

    suspend fun <T : ARecord> deserializeRef(
        el: JsonElement,
        context: CallContext,
        deserialize: suspend (JsonElement, CallContext) -> T
    ): Ref<T>? {
        // A plain JSON value is read as ref selector text. Any other element is taken as an
        // inlined record, built by the given reader and passed to context.refOf.
        return if (el is JsonValue) {
            val selectorText = el.asText()
            context.refFromSelector(parseRefSelector(selectorText))
        } else {
            val recordObj = deserialize.invoke(el, context)
            context.refOf(recordObj)
        }
    }

    suspend fun <T : ARecord> tryDeserializeRef(
        el: JsonElement,
        context: CallContext,
        deserialize: suspend (JsonElement, CallContext) -> T
    ): Ref<T>? {
        // Both branches log and return null on failure, except for interruption and cancellation,
        // which pass through.
        return if (el is JsonValue) {
            try {
                val selectorText = el.asText()
                context.refFromSelector(parseRefSelector(selectorText))
            } catch (t: Throwable) {
                if (t is InterruptedException || t is CancellationException) {
                    throw t
                }
                if (log.isWarnEnabled()) {
                    log.warn("failed to create ref from selector ${el.asValue().asText()}", t)
                }
                null
            }
        } else {
            try {
                val recordObj = deserialize.invoke(el, context)
                context.refOf(recordObj)
            } catch (t: Throwable) {
                if (t is InterruptedException || t is CancellationException) {
                    throw t
                }
                if (log.isWarnEnabled()) {
                    log.warn("failed to parse ref from inlined record, json ${(el as? JsonObject)?.serializeObject() ?: el}", t)
                }
                null
            }
        }
    }

    /**
     * The cast is unchecked: T is never compared with what the reader yields, so a wrong T shows
     * up as a ClassCastException where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T> getDeserializer(name: String): (suspend (JsonElement, CallContext) -> T)? =
        deserializers[name] as (suspend (JsonElement, CallContext) -> T)?

    open fun getSerializer(className: String): ((Any, JsonBuilderContext, ExtendableSerializationRegistry) -> Unit)? =
        serializers[className]

    /**
     * Each name gets its own closure that captures the name, so one shared reader learns which
     * class it is asked to build. Registering a name again replaces its earlier reader.
     */
    fun registerAll(names: List<String>, deserializer: suspend (JsonElement, String, CallContext) -> Any?) {
        names.forEach { className ->
            deserializers[className] = { json, context ->
                deserializer.invoke(json, className, context)
            }
        }
    }

    /**
     * Uses the same wrapping as registerAll: each stored writer passes its class name to the
     * shared writer, along with the registry it was invoked with.
     */
    fun registerSerializerAll(
        classNames: List<String>,
        serializer: Any.(JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit
    ) {
        classNames.forEach { className ->
            serializers[className] = { receiver, context, registry ->
                serializer.invoke(receiver, context, className, registry)
            }
        }
    }

    // The names that each module's ApiClassesDeserializer registers its readers and writers under.
    fun registerDeserializers(names: List<String>, deserializer: suspend (JsonElement, String, CallContext) -> Any?) =
        registerAll(names, deserializer)

    fun registerSerializers(classNames: List<String>, serializer: Any.(JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit) =
        registerSerializerAll(classNames, serializer)

    /**
     * Lookup uses only the simple name. Classes with the same simple name in different packages
     * share one writer, and anonymous classes, which have no simple name, fail the first check
     * with IllegalStateException.
     */
    fun serialize(value: Any, valueClass: KClass<*>, context: JsonBuilderContext) {
        val simpleName = valueClass.simpleName
        checkNotNull(simpleName) { "can not serialize value of type $valueClass because it has no simple name" }
        val serializer =
            checkNotNull(getSerializer(simpleName)) { "no serializer found for class $valueClass" }
        // The registry passes itself, so a writer that handles nested values reaches the same
        // writers map.
        serializer.invoke(value, context, this)
    }

    // listeners are copied under the lock and invoked outside of it
    private suspend fun fire(name: String) {
        val handlers = synchronized(lock) { HashSet(listeners) }
        handlers.forEach { handler ->
            handler(name)
        }
    }

    companion object {
        /**
         * Created when the companion is first used; the property and getDefaultInstance both
         * return this one object.
         */
        val defaultInstance = ExtendableSerializationRegistry()

        // The JVM name keeps it apart from the property's getter.
        @JvmName("defaultInstanceOf")
        fun getDefaultInstance(): ExtendableSerializationRegistry = defaultInstance

        // The readers in the static form that the parsers call them in, with the registry first.
        suspend fun deserializeWithRegistry(registry: ExtendableSerializationRegistry, json: JsonObject, context: CallContext): Any? =
            registry.deserialize<Any?>(json, context)

        suspend fun tryDeserializeWithRegistry(registry: ExtendableSerializationRegistry, json: JsonObject, context: CallContext): Any? =
            registry.tryDeserialize<Any?>(json, context)
    }
}
