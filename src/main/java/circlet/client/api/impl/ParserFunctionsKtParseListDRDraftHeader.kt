/*
 * Builds a list of DR_DraftHeader values from a JSON array by handing each entry, with the call
 * context, to parse_DR_DraftHeader, keeping array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DR_DraftHeader
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement

internal suspend fun parse_List_DR_DraftHeader(arrayNode: ArrayNode, ctx: CallContext): List<DR_DraftHeader> {
    val result: MutableList<DR_DraftHeader> = ArrayList<DR_DraftHeader>()
    val size = arrayNode.size()
    var index = 0
    // Zero entries skip the loop, so an empty array returns an empty list.
    while (index < size) {
        val element: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        result.add(parse_DR_DraftHeader(element, ctx))
        index += 1
    }
    return result
}
