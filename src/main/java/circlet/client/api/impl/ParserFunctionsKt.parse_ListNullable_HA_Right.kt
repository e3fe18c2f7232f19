package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Right
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper

/**
 * Parses each element of a JSON array into HA_Right, keeping nulls so output positions match input
 * positions.
 */
suspend fun parse_ListNullable_HA_Right(p: ArrayNode, ctx: CallContext): List<HA_Right?> {
    val list = ArrayList<HA_Right?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else parseRecord<HA_Right>(JsonObjectWrapper(item as ObjectNode), ctx, "HA_Right"))
    }
    return list
}
