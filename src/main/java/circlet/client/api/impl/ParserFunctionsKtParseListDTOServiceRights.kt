/*
 * Maps a JSON array to a list of DTO_ServiceRights, one element per entry in the same order,
 * delegating each entry to parse_DTO_ServiceRights with the shared call context.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DTO_ServiceRights
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement

internal suspend fun parse_List_DTO_ServiceRights(arrayNode: ArrayNode, ctx: CallContext): List<DTO_ServiceRights> {
    val result: MutableList<DTO_ServiceRights> = ArrayList<DTO_ServiceRights>()
    val size = arrayNode.size()
    var index = 0
    // An empty array never enters the loop and yields an empty list.
    while (index < size) {
        val element: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        result.add(parse_DTO_ServiceRights(element, ctx))
        index += 1
    }
    return result
}
