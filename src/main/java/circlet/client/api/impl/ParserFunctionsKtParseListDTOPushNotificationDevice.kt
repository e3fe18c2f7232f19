package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DTO_PushNotificationDevice
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement

/**
 * Parses each array entry as a DTO_PushNotificationDevice record, keeping array order; an empty
 * array gives an empty list.
 */
internal suspend fun parse_List_DTO_PushNotificationDevice(arrayNode: ArrayNode, ctx: CallContext): List<DTO_PushNotificationDevice> {
    val result: MutableList<DTO_PushNotificationDevice> = ArrayList<DTO_PushNotificationDevice>()
    val size = arrayNode.size()
    var index = 0
    while (index < size) {
        val element: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        result.add(parseRecord<DTO_PushNotificationDevice>(element, ctx, "DTO_PushNotificationDevice"))
        index += 1
    }
    return result
}
