/*
 * Converts a JSON array into HA_FieldSnapshot items, parsing each object with
 * parseHA_FieldSnapshot and adding the results in array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.httpApi.HA_FieldSnapshot
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_HA_FieldSnapshot(callContext: CallContext, arrayNode: ArrayNode): List<HA_FieldSnapshot> {
    val resultList = ArrayList<HA_FieldSnapshot>()
    for (i in 0 until arrayNode.size()) {
        // Each element must be a JSON object, or the cast throws.
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        resultList.add(parseHA_FieldSnapshot(elementAt, callContext))
    }

    return resultList
}
