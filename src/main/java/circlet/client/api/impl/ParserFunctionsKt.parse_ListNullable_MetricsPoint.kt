/*
 * Parses a JSON array into MetricsPoint records in order; null elements stay null, so a
 * two-element array [null, {...}] yields [null, point].
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper
import circlet.platform.metrics.api.MetricsPoint

suspend fun parse_ListNullable_MetricsPoint(p: ArrayNode, ctx: CallContext): List<MetricsPoint?> {
    // The initial capacity equals the element count, and so does the final size.
    val list = ArrayList<MetricsPoint?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else parseRecord<MetricsPoint>(JsonObjectWrapper(item as ObjectNode), ctx, "MetricsPoint"))
    }
    return list
}
