/*
 * Parses a JSON array of arrays into a list of DashboardItemData lists, where a JSON null inner
 * array becomes a null entry rather than an empty list.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.dashboard.DashboardItemData

suspend fun parse_ListNullable_List_DashboardItemData(p: ArrayNode, ctx: CallContext): List<List<DashboardItemData>?> {
    val list = ArrayList<List<DashboardItemData>?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else parse_List_DashboardItemData(item as ArrayNode, ctx))
    }
    return list
}
