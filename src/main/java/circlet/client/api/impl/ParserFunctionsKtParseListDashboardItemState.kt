/*
 * Builds a List<DashboardItemState> from a JSON array, one parse_DashboardItemState call per entry
 * with the shared call context, in array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.dashboard.DashboardItemState
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement

internal suspend fun parse_List_DashboardItemState(arrayNode: ArrayNode, ctx: CallContext): List<DashboardItemState> {
    val result: MutableList<DashboardItemState> = ArrayList<DashboardItemState>()
    val size = arrayNode.size()
    var index = 0
    // With size read once before looping, index runs from 0 to size-1, so an array of 3 entries
    // yields 3 states.
    while (index < size) {
        val element: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        result.add(parse_DashboardItemState(element, ctx))
        index += 1
    }
    return result
}
