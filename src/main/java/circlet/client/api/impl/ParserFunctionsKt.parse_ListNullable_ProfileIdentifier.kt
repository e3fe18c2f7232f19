/*
 * Builds a list of ProfileIdentifier from a JSON array, parsing each object with
 * parseProfileIdentifier and keeping JSON nulls as null entries so indices line up.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper
import circlet.client.api.ProfileIdentifier

suspend fun parse_ListNullable_ProfileIdentifier(p: ArrayNode, ctx: CallContext): List<ProfileIdentifier?> {
    val list = ArrayList<ProfileIdentifier?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        // ctx is accepted but not used here.
        list.add(if (item == null || item.isNull) null else parseProfileIdentifier(JsonObjectWrapper(item as ObjectNode)))
    }
    return list
}
