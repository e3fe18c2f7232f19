/*
 * Converts a JSON array into a list of MobilePushEvent with one entry per element, in order; JSON
 * nulls become null entries and every other element must be a JSON object.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper
import circlet.client.api.MobilePushEvent

suspend fun parse_ListNullable_MobilePushEvent(p: ArrayNode, ctx: CallContext): List<MobilePushEvent?> {
    val list = ArrayList<MobilePushEvent?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else parseRecord<MobilePushEvent>(JsonObjectWrapper(item as ObjectNode), ctx, "MobilePushEvent"))
    }
    return list
}
