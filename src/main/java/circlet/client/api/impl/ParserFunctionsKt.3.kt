package circlet.client.api.impl

import circlet.client.api.ChatModification
import circlet.client.api.ClientException
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement

/**
 * Elements are parsed one at a time in index order, each awaited before the next, so the list
 * keeps the JSON array's order. An empty array yields an empty list.
 */
suspend fun parse_List_ChatModification(node: ArrayNode, callContext: CallContext): List<ChatModification> {
    val size = node.size()
    val resultList = arrayListOf<ChatModification>()
    for (index in 0 until size) {
        val element: JsonElement = node.get(index)
        val result = parse_ChatModification(element, callContext)
        resultList += result
    }
    return resultList
}

/**
 * Same index order and empty-array result as the chat modification list parser.
 */
suspend fun parse_List_ClientException(node: ArrayNode, callContext: CallContext): List<ClientException> {
    val size = node.size()
    val resultList = arrayListOf<ClientException>()
    for (index in 0 until size) {
        val element: JsonElement = node.get(index)
        val result = parse_ClientException(element)
        resultList += result
    }
    return resultList
}
