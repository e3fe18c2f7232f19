package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DTO_PushNotificationDevice
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement

/**
 * Parses each array entry with parse_DTO_PushNotificationDevice, keeping array order; an empty
 * array gives an empty list.
 */
internal suspend fun parse_List_DTO_PushNotificationDevice(arrayNode: ArrayNode, ctx: CallContext): List<DTO_PushNotificationDevice> {
    val result: MutableList<DTO_PushNotificationDevice> = ArrayList<DTO_PushNotificationDevice>()
    val size = arrayNode.size()
    var index = 0
    while (index < size) {
        val element: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        result.add(parse_DTO_PushNotificationDevice(element, ctx))
        index += 1
    }
    return result
}
