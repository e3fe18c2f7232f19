/*
 * Converts a JSON array into a list of HttpHeaderDTO; for [h1, null, h2] the result has three
 * entries with null in the middle.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper
import circlet.client.api.apps.HttpHeaderDTO

suspend fun parse_ListNullable_HttpHeaderDTO(p: ArrayNode, ctx: CallContext): List<HttpHeaderDTO?> {
    val list = ArrayList<HttpHeaderDTO?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        // A non-null element that is not a JSON object makes the cast to ObjectNode throw.
        list.add(if (item == null || item.isNull) null else parseRecord<HttpHeaderDTO>(JsonObjectWrapper(item as ObjectNode), ctx, "HttpHeaderDTO"))
    }
    return list
}
