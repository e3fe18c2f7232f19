package circlet.code.api.compat.impl

import circlet.client.api.AttachmentIn
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

/**
 * Builds one AttachmentIn per array element, keeping the array's order; an empty array yields an
 * empty list.
 */
public suspend fun parse_List_AttachmentIn(ctx: CallContext, arrayNode: ArrayNode): List<AttachmentIn> {
    val resultList = ArrayList<AttachmentIn>()
    for (i in 0..arrayNode.size() - 1) {
        // Each element must be a JsonObject registered as an AttachmentIn, otherwise the cast
        // throws.
        resultList.add(ExtendableSerializationRegistry.deserializeWithRegistry(ctx.getRegistry(), arrayNode[i] as JsonObject, ctx) as AttachmentIn)
    }
    return resultList
}
