package circlet.client.api.impl

import circlet.blogs.api.impl.getElementAt
import circlet.client.api.NewMessage
import circlet.platform.api.CallContext

import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * Keeps the array's order in the returned list, and an empty array yields an empty list.
 */
suspend fun parse_List_NewMessage(arrayNode: ArrayNode, callContext: CallContext): List<NewMessage> {
    return (0 until arrayNode.size()).map { i ->
        val element = arrayNode.getElementAt(i, "arrayNode[it]")
        // Parses one element at a time in sequence.
        parseNewMessage(element, callContext)
    }
}
