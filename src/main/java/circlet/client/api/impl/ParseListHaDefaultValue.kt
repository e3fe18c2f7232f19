/*
 * Converts a JSON array into HA_DefaultValue items, parsing each element with parseHaDefaultValue
 * and adding the results in array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.httpApi.HA_DefaultValue
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_HA_DefaultValue(callContext: CallContext, arrayNode: ArrayNode): List<HA_DefaultValue> {
    val resultList = ArrayList<HA_DefaultValue>()
    for (i in 0 until arrayNode.size()) {
        // Any element that is not a JSON object makes the cast throw.
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        resultList.add(parseHaDefaultValue(elementAt, callContext))
    }

    return resultList
}
