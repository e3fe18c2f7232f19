/*
 * Reads a JSON array into a list of ProjectSidebarItem through parseRecord, preserving length and
 * order; JSON null elements become null entries.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper
import circlet.client.api.ProjectSidebarItem

suspend fun parse_ListNullable_ProjectSidebarItem(p: ArrayNode, ctx: CallContext): List<ProjectSidebarItem?> {
    val list = ArrayList<ProjectSidebarItem?>(p.size())
    // For an empty array the loop body never runs and the empty list is returned.
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else parseRecord<ProjectSidebarItem>(JsonObjectWrapper(item as ObjectNode), ctx, "ProjectSidebarItem"))
    }
    return list
}
