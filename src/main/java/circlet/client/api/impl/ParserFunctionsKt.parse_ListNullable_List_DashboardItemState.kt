/*
 * Parses a JSON array whose elements are arrays of DashboardItemState, handing each inner array to
 * parse_List_DashboardItemState and keeping null inner arrays as null.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.dashboard.DashboardItemState

suspend fun parse_ListNullable_List_DashboardItemState(p: ArrayNode, ctx: CallContext): List<List<DashboardItemState>?> {
    val list = ArrayList<List<DashboardItemState>?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else parse_List_DashboardItemState(item as ArrayNode, ctx))
    }
    return list
}
