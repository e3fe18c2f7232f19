/*
 * Maps a JSON array onto a list of HA_ValueSnapshot, keeping its length and order and turning JSON
 * null elements into null entries.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_ValueSnapshot
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper

suspend fun parse_ListNullable_HA_ValueSnapshot(p: ArrayNode, ctx: CallContext): List<HA_ValueSnapshot?> {
    // The list is sized to the input, so it never grows while being filled.
    val list = ArrayList<HA_ValueSnapshot?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        list.add(if (item == null || item.isNull) null else parseRecord<HA_ValueSnapshot>(JsonObjectWrapper(item as ObjectNode), ctx, "HA_ValueSnapshot"))
    }
    return list
}
