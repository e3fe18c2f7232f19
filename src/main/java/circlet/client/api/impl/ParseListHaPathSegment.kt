/*
 * Converts a JSON array into HA_PathSegment items, giving each element to parse_HA_PathSegment, so
 * the segments keep the array's order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.httpApi.HA_PathSegment
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_HA_PathSegment(callContext: CallContext, arrayNode: ArrayNode): List<HA_PathSegment> {
    val resultList = ArrayList<HA_PathSegment>()
    for (i in 0 until arrayNode.size()) {
        // Each element must be a JSON object, or the cast throws.
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        resultList.add(parse_HA_PathSegment(elementAt, callContext))
    }

    return resultList
}
