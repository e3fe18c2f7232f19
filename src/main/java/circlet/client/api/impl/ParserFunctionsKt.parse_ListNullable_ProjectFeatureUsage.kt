/*
 * Converts a JSON array into a list of ProjectFeatureUsage; for [u1, u2, null] the result is
 * [parsed u1, parsed u2, null].
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper
import circlet.client.api.ProjectFeatureUsage

suspend fun parse_ListNullable_ProjectFeatureUsage(p: ArrayNode, ctx: CallContext): List<ProjectFeatureUsage?> {
    val list = ArrayList<ProjectFeatureUsage?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        // Non-null elements must be JSON objects for the cast to ObjectNode to succeed.
        list.add(if (item == null || item.isNull) null else parseRecord<ProjectFeatureUsage>(JsonObjectWrapper(item as ObjectNode), ctx, "ProjectFeatureUsage"))
    }
    return list
}
