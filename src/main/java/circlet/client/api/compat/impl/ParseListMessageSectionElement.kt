/*
 * Builds a list of message section elements from a JSON array, parsing one element at a time in
 * index order with the caller's context.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseMessageSectionElement
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.mc.MessageSectionElement
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListMessageSectionElement(arrayNode: ArrayNode, ctx: CallContext): List<MessageSectionElement> {
    val result = ArrayList<MessageSectionElement>()
    for (i in 0 until arrayNode.size()) {
        // Elements are parsed one after another, so the result matches the array's order and size;
        // an empty array yields an empty list.
        result.add(parseMessageSectionElement(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
