/*
 * Builds a list of HA_MenuId from a JSON array, one parseHaMenuId call per element, in array
 * order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.httpApi.HA_MenuId
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_HA_MenuId(callContext: CallContext, arrayNode: ArrayNode): List<HA_MenuId> {
    val resultList = ArrayList<HA_MenuId>()
    for (i in 0 until arrayNode.size()) {
        // A non-object element makes the cast throw, which stops the parse.
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        resultList.add(parseHaMenuId(elementAt, callContext))
    }

    return resultList
}
