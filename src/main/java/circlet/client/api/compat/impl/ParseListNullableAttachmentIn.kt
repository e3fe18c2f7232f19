/*
 * Converts a Jackson ArrayNode into a presized list of nullable AttachmentIn, wrapping each node
 * in the runtime JSON type and parsing it in index order; an empty array gives an empty list.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseAttachmentIn
import runtime.json.wrapNode
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.AttachmentIn

suspend fun parse_ListNullable_AttachmentIn(context: CallContext, arrayNode: ArrayNode): List<AttachmentIn?> {
    val result = ArrayList<AttachmentIn?>(arrayNode.size())
    for (index in 0 until arrayNode.size()) {
        result.add(wrapNode(arrayNode.get(index)).parseAttachmentIn(context))
    }
    return result
}
