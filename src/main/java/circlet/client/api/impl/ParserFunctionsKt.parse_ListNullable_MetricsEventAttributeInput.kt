/*
 * Reads a JSON array into a list of MetricsEventAttributeInput with positions preserved, so
 * element i of the result comes from element i of the input, or is null when that element is JSON
 * null.
 */
package circlet.client.api.impl

import circlet.platform.metrics.product.api.MetricsEventAttributeInput
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper

suspend fun parse_ListNullable_MetricsEventAttributeInput(p: ArrayNode, ctx: CallContext): List<MetricsEventAttributeInput?> {
    val list = ArrayList<MetricsEventAttributeInput?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else parseRecord<MetricsEventAttributeInput>(JsonObjectWrapper(item as ObjectNode), ctx, "MetricsEventAttributeInput"))
    }
    return list
}
