/*
 * Turns a JSON array of objects into a list of MetricsProp, using parseRecord for each non-null
 * element and null for each JSON null.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper
import circlet.platform.metrics.api.MetricsProp

suspend fun parse_ListNullable_MetricsProp(p: ArrayNode, ctx: CallContext): List<MetricsProp?> {
    val list = ArrayList<MetricsProp?>(p.size())
    // An empty input array returns an empty list without calling parseRecord.
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else parseRecord<MetricsProp>(JsonObjectWrapper(item as ObjectNode), ctx, "MetricsProp"))
    }
    return list
}
