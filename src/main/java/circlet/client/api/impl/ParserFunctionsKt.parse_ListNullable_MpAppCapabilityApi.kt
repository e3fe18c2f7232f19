package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper

/**
 * Element type is the nested circlet.app.market.MpAppCapability.Api; nulls are kept so indices
 * line up with the source array.
 */
suspend fun parse_ListNullable_MpAppCapabilityApi(p: ArrayNode, ctx: CallContext): List<circlet.app.market.MpAppCapability.Api?> {
    val list = ArrayList<circlet.app.market.MpAppCapability.Api?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else parseRecord<MpAppCapability_Api>(JsonObjectWrapper(item as ObjectNode), ctx, "MpAppCapability_Api"))
    }
    return list
}
