/*
 * Turns a JSON array into HintSetting values, one parseHintSetting call per element, keeping array
 * order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.HintSetting
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_HintSetting(callContext: CallContext, arrayNode: ArrayNode): List<HintSetting> {
    val resultList = ArrayList<HintSetting>()
    for (i in 0 until arrayNode.size()) {
        // A non-object element makes the cast throw, which ends the whole parse.
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        resultList.add(parseHintSetting(elementAt, callContext))
    }

    return resultList
}
