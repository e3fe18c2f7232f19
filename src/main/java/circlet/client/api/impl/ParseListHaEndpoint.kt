/*
 * Turns a JSON array into HA_Endpoint values, giving each object to parseHaEndpoint and preserving
 * array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.httpApi.HA_Endpoint
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_HA_Endpoint(callContext: CallContext, arrayNode: ArrayNode): List<HA_Endpoint> {
    val resultList = ArrayList<HA_Endpoint>()
    for (i in 0 until arrayNode.size()) {
        // An element that is not a JSON object makes the cast throw, which ends the whole parse.
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        resultList.add(parseHaEndpoint(elementAt, callContext))
    }

    return resultList
}
