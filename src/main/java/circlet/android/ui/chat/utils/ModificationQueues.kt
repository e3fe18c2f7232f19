/*
 * Builds a ModificationQueue of Modification values whose handler turns each True or False entry
 * into a call to action with that boolean and the item id. Entries are saved under a storage key
 * as small JSON objects that hold the subclass simple name and the item id, and are rebuilt from
 * them. merge decides whether a later entry replaces an earlier one.
 */
package circlet.android.ui.chat.utils

import circlet.platform.api.ARecord
import circlet.platform.client.KCircletClient
import circlet.platform.client.modifications.ModificationChangeResult
import circlet.platform.client.modifications.ModificationQueue
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.getElement
import runtime.json.objectMapper

const val CLASS_NAME = "c"

const val INSTANCE_NAME = "i"

/**
 * Equal modifications report Unchanged, while any difference keeps the second, so the newer value
 * wins.
 */
fun merge(first: Modification, second: Modification): ModificationChangeResult<Modification> {
    return if (first == second) {
        ModificationChangeResult.Unchanged<Modification>()
    } else {
        ModificationChangeResult.Changed(second)
    }
}

suspend fun initModificationQueue(
    entriesStorageKey: String,
    client: KCircletClient,
    lifetime: Lifetime,
    action: suspend (Boolean, String) -> Unit,
    restoreFun: (String, Lifetime) -> ARecord
): ModificationQueue<Modification> {
    // The persistence scope is "pers/changes/" plus entriesStorageKey, so queues with different
    // keys keep separate stores.
    val modificationsRestorer = ModificationQueue.createPersistence(
        client.persistence.substorage("pers/changes/$entriesStorageKey"),
        { modification: Modification ->
            // Stored as { "c": <subclass name>, "i": <value> }
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString(CLASS_NAME, modification.javaClass.simpleName)
            // Only the subclass name and itemId are written, so restoring rebuilds a True or False
            // from the id alone.
            context.putString(INSTANCE_NAME, modification.itemId)
            JsonObjectWrapper(node)
        },
        { json: JsonElement ->
            val obj = json as JsonObject
            // Both fields must be present, because a missing key fails on the non-null assertion.
            val className = (getElement(CLASS_NAME, obj)!! as JsonValue).asText()
            val value = (getElement(INSTANCE_NAME, obj)!! as JsonValue).asText()
            // Only the simple names of True and False restore, and any other name throws.
            when (className) {
                Modification.True::class.simpleName -> Modification.True(value)
                Modification.False::class.simpleName -> Modification.False(value)
                else -> error("unknown class name $className")
            }
        }
    )
    val modificationQueue = ModificationQueue.createWithRetry(lifetime, ::merge, modificationsRestorer) { modifications: List<Modification> ->
        // Changes to records that are already deleted are skipped
        modifications.forEach {
            // restoreFun is called for each entry, and a deleted record skips only that entry
            // while the rest still run.
            if (restoreFun(it.itemId, lifetime).isDeleted) return@forEach

            when (it) {
                is Modification.True -> action(true, it.itemId)
                is Modification.False -> action(false, it.itemId)
            }
        }
    }
    return modificationQueue
}
