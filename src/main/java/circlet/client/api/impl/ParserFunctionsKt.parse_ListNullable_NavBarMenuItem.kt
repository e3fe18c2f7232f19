/*
 * Parses a JSON array into a list of NavBarMenuItem with the same length as the input and null
 * wherever the input holds null.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper
import circlet.client.api.NavBarMenuItem

suspend fun parse_ListNullable_NavBarMenuItem(p: ArrayNode, ctx: CallContext): List<NavBarMenuItem?> {
    val list = ArrayList<NavBarMenuItem?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        // Each element is wrapped in JsonObjectWrapper before parseRecord reads it.
        list.add(if (item == null || item.isNull) null else parseRecord<NavBarMenuItem>(JsonObjectWrapper(item as ObjectNode), ctx, "NavBarMenuItem"))
    }
    return list
}
