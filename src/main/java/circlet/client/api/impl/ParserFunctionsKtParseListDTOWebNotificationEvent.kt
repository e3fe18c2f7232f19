/*
 * Reads a JSON array into a List<DTO_WebNotificationEvent>, sending every entry with the call
 * context through parse_DTO_WebNotificationEvent; the result has exactly as many items as the
 * array, in order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DTO_WebNotificationEvent
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement

internal suspend fun parse_List_DTO_WebNotificationEvent(arrayNode: ArrayNode, ctx: CallContext): List<DTO_WebNotificationEvent> {
    val result: MutableList<DTO_WebNotificationEvent> = ArrayList<DTO_WebNotificationEvent>()
    val size = arrayNode.size()
    var index = 0
    while (index < size) {
        val element: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        // A failure on any single entry propagates out unhandled.
        result.add(parse_DTO_WebNotificationEvent(element, ctx))
        index += 1
    }
    return result
}
