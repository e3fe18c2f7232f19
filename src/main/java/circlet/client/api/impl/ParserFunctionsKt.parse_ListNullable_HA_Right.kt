package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * Parses each element of a JSON array into HA.Right, keeping nulls so output positions match input
 * positions.
 */
suspend fun parse_ListNullable_HA_Right(p: ArrayNode, ctx: CallContext): List<HA.Right?> {
    val list = ArrayList<HA.Right?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else x_HA_Right(item, ctx))
    }
    return list
}
