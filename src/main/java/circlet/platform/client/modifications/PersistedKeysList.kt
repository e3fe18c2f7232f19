/*
 * Reads and writes the JSON index of stored keys, shaped {"keys": [ints]}, and removes stored
 * entries together with both index keys.
 */
package circlet.platform.client.modifications

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.getArrayOrNull
import runtime.json.jsonTreeParser
import runtime.json.parseObject
import runtime.persistence.Persistence

/**
 * The logger used by the list store.
 */
internal val log: KLogger = KLoggers.logger("platform-client/DefaultModificationsPersistence.kt")

/**
 * The keys, in stored order.
 */
internal class PersistedKeysList constructor(val keys: Array<Int>) {
}

// Writes the keys as {"keys": [...]}
internal fun toJson(keys: PersistedKeysList): String {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, jsonTreeParser)
    val arrayNode = ArrayNode(context.factory)
    context.node.replace("keys", arrayNode)
    val arrayContext = JsonArrayBuilderContext(arrayNode, context.factory, context.mapper)
    for (key in keys.keys) {
        arrayContext.add(key)
    }
    return jsonTreeParser.writeValueAsString(node)
}

/**
 * Removes each given entry key, then the legacy "keys" index and the current "ind" index.
 */
internal suspend fun clear(persistence: Persistence, keys: ArrayList<String>) {
    keys.forEach { persistence.remove(it) }
    persistence.run {
        remove("keys")
        remove("ind")
    }
}

internal fun fromJson(json: String): PersistedKeysList {
    // A missing "keys" array reads as no keys.
    val keys = getArrayOrNull("keys", json.parseObject())?.map { it.asValue().asInt() }?.toTypedArray() ?: emptyArray()
    return PersistedKeysList(keys)
}
