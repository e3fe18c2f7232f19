/*
 * Maps each element of a JSON array onto a NavigationSyntaxMarkup via parseRecord, preserving
 * order and length; a JSON null element becomes a null entry.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper
import circlet.client.api.NavigationSyntaxMarkup

suspend fun parse_ListNullable_NavigationSyntaxMarkup(p: ArrayNode, ctx: CallContext): List<NavigationSyntaxMarkup?> {
    val list = ArrayList<NavigationSyntaxMarkup?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        // For [m, null] the loop runs twice: at i = 0 it parses m, and at i = 1 it adds null.
        list.add(if (item == null || item.isNull) null else parseRecord<NavigationSyntaxMarkup>(JsonObjectWrapper(item as ObjectNode), ctx, "NavigationSyntaxMarkup"))
    }
    return list
}
