package circlet.client.api.impl

import circlet.client.api.apps.MpAppCapabilityApi
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper

/**
 * Element type is circlet.client.api.apps.MpAppCapabilityApi; nulls are kept so indices line up
 * with the source array.
 */
suspend fun parse_ListNullable_MpAppCapabilityApi(p: ArrayNode, ctx: CallContext): List<MpAppCapabilityApi?> {
    val list = ArrayList<MpAppCapabilityApi?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else parseRecord<MpAppCapabilityApi>(JsonObjectWrapper(item as ObjectNode), ctx, "MpAppCapabilityApi"))
    }
    return list
}
