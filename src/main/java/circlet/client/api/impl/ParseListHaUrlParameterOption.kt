/*
 * Builds a list of HA_UrlParameterOption from a JSON array, parsing each object with
 * parseHaUrlParameterOption and adding the results in array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.httpApi.HA_UrlParameterOption
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_HA_UrlParameterOption(callContext: CallContext, arrayNode: ArrayNode): List<HA_UrlParameterOption> {
    val resultList = ArrayList<HA_UrlParameterOption>()
    // The loop is bounded by size(), so an empty array returns an empty list.
    for (i in 0 until arrayNode.size()) {
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        resultList.add(parseHaUrlParameterOption(elementAt, callContext))
    }

    return resultList
}
