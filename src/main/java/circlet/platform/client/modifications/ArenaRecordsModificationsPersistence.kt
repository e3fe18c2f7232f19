/*
 * Builds a ModificationsListPersistence for arena records, kept in a named substorage of the
 * client's persistence. Each record is written through the default extendable registry with its
 * simple class name added. On reading, a record flagged as a tombstone is rebuilt from its id and
 * arenaId; any other record is deserialized. All reads share one call context, and its preloaded
 * refs are resolved once create has returned.
 */
package circlet.platform.client.modifications

import circlet.platform.api.ARecord
import circlet.platform.api.CallContextImpl
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.asObject
import runtime.json.getBooleanOrNull
import runtime.json.getStringOrNull
import runtime.json.jsonTreeParser

suspend fun <T : ARecord> arenaRecordsModificationPersistence(
    client: KCircletClient,
    name: String,
): ModificationsListPersistence<T> {
    val registry = ExtendableSerializationRegistry.defaultInstance
    // One context is shared by every deserializer call, including the calls create makes while it
    // loads the stored entries.
    val callContext = CallContextImpl(registry, client.arenaManager)
    return DefaultModificationsPersistence.create(
        persistence = client.persistence.substorage(name),
        serializer = { value: T ->
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, jsonTreeParser)
            context.put("className", value::class.simpleName)
            ExtendableSerializationRegistry.defaultInstance.serialize(value, value::class, context)
            JsonObjectWrapper(node)
        },
        deserializer = { element: JsonElement ->
            val obj = element.asObject()
            // Records flagged with "__ts__" are looked up in the arena registry by their ref; others are deserialized
            val record = if (getBooleanOrNull("__ts__", obj) == true) {
                // A missing id or arenaId throws at the !!, and an exception from the deserializer
                // makes the reader clear the whole store. When tombstone gives null, the full
                // deserialization below is used.
                callContext.registry.arenaRegistry.tombstone(
                    Ref<ARecord>(getStringOrNull("id", obj)!!, getStringOrNull("arenaId", obj)!!),
                    callContext
                )
            } else {
                null
            }
            (record ?: ExtendableSerializationRegistry.deserializeWithRegistry(registry, obj, callContext)) as T
        },
    ).apply {
        // This runs only after create has returned, so by now every stored entry has passed
        // through the deserializer.
        client.arenaManager.resolveRefs(callContext.preloadedRefs.toList(), false)
    }
}
