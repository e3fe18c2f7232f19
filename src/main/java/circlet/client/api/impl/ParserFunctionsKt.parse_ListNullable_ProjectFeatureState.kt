/*
 * Parses a JSON array into a list of ProjectFeatureState records, one per element and in the same
 * order, with null entries wherever the input holds JSON null.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper
import circlet.client.api.ProjectFeatureState

suspend fun parse_ListNullable_ProjectFeatureState(p: ArrayNode, ctx: CallContext): List<ProjectFeatureState?> {
    // Capacity comes from p.size(), which is also the final size.
    val list = ArrayList<ProjectFeatureState?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else parseRecord<ProjectFeatureState>(JsonObjectWrapper(item as ObjectNode), ctx, "ProjectFeatureState"))
    }
    return list
}
