/*
 * Converts a JSON array into a list of GotoBatchWithTag, handing each element to
 * parseGotoBatchWithTag and keeping array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.GotoBatchWithTag
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_GotoBatchWithTag(callContext: CallContext, arrayNode: ArrayNode): List<GotoBatchWithTag> {
    val resultList = ArrayList<GotoBatchWithTag>()
    for (i in 0 until arrayNode.size()) {
        // Each element must be a JSON object, or the cast throws and the whole call fails.
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        resultList.add(parseGotoBatchWithTag(elementAt, callContext))
    }

    return resultList
}
