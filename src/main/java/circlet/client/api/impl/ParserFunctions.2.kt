package circlet.client.api.impl

import circlet.client.api.AttachmentIn
import circlet.client.api.fields.CFIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

/**
 * Keeps array order; an empty array gives an empty list. The cast to JsonObject means any
 * non-object element fails the whole parse.
 */
suspend fun parse_List_AttachmentIn(node: ArrayNode, c: CallContext): List<AttachmentIn> =
    (0 until node.size()).map {
        ExtendableSerializationRegistry.deserializeWithRegistry(
            c.registry,
            node[it] as JsonObject,
            c
        )
    }

/**
 * Each element goes through parse_CFIdentifier in index order; the result has the same size as the
 * array.
 */
suspend fun parse_List_CFIdentifier(node: ArrayNode, c: CallContext): List<CFIdentifier> =
    (0 until node.size()).map { parse_CFIdentifier(node[it]) }
