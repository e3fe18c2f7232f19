/*
 * Converts a Jackson ArrayNode into a list of nullable AttachmentInfo, one entry per element in
 * index order, each wrapped in the runtime JSON type before parsing; an empty array gives an empty
 * list.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.AttachmentInfo
import circlet.collab.api.impl.parseAttachmentInfo
import runtime.json.wrapNode

suspend fun parse_ListNullable_AttachmentInfo(context: CallContext, arrayNode: ArrayNode): List<AttachmentInfo?> {
    val result = ArrayList<AttachmentInfo?>(arrayNode.size())
    for (index in 0 until arrayNode.size()) {
        result.add(parseAttachmentInfo(wrapNode(arrayNode.get(index)), context))
    }
    return result
}
