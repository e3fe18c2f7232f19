package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * Output has one entry per array element; JSON null or missing elements become null rather than
 * being dropped.
 */
suspend fun parse_ListNullable_HA_ValueSnapshot(p: ArrayNode, ctx: CallContext): List<HA.ValueSnapshot?> {
    val list = ArrayList<HA.ValueSnapshot?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else x_HA_ValueSnapshot(item, ctx))
    }
    return list
}
