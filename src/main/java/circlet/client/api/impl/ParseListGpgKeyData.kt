/*
 * Parses a JSON array into GpgKeyData by passing each object to the generic parseRecord with the
 * type name "GpgKeyData", keeping the array's order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.GpgKeyData
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_GpgKeyData(callContext: CallContext, arrayNode: ArrayNode): List<GpgKeyData> {
    val resultList = ArrayList<GpgKeyData>()
    // The loop runs over indices below size(), so an empty array returns an empty list.
    for (i in 0 until arrayNode.size()) {
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        resultList.add(parseRecord<GpgKeyData>(elementAt, callContext, "GpgKeyData"))
    }

    return resultList
}
