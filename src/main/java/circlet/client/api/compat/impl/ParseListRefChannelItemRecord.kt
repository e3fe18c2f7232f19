/*
 * Parses a JSON array into a list of channel item record references, resolving each element with
 * the shared reference parser and the caller's context.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRefChannelItemRecord
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListRefChannelItemRecord(arrayNode: ArrayNode, ctx: CallContext): List<Ref<ChannelItemRecord>> {
    val result = ArrayList<Ref<ChannelItemRecord>>()
    for (i in 0 until arrayNode.size()) {
        // Elements are handled sequentially in index order, so the list lines up with the array; a
        // failure in any element propagates.
        result.add(parseRefChannelItemRecord(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
