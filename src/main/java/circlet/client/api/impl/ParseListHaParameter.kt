/*
 * Turns a JSON array into HA_Parameter values by parsing each object with parseHaParameter,
 * keeping array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.httpApi.HA_Parameter
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_HA_Parameter(callContext: CallContext, arrayNode: ArrayNode): List<HA_Parameter> {
    val resultList = ArrayList<HA_Parameter>()
    for (i in 0 until arrayNode.size()) {
        // Elements are read by index, and a non-object element fails the cast.
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        resultList.add(parseHaParameter(elementAt, callContext))
    }

    return resultList
}
