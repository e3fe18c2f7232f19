package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.dashboard.DashboardItemData
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement

/**
 * Parses each array entry with parseDashboardItemData, in array order; an empty array yields an
 * empty list.
 */
internal suspend fun parse_List_DashboardItemData(arrayNode: ArrayNode, ctx: CallContext): List<DashboardItemData> {
    val result: MutableList<DashboardItemData> = ArrayList<DashboardItemData>()
    val size = arrayNode.size()
    var index = 0
    while (index < size) {
        val element: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        result.add(parseDashboardItemData(element, ctx))
        index += 1
    }
    return result
}
