/*
 * Builds GotoTypeBatchInfo values from a JSON array, reading a text tag and an integer offset from
 * each object, in array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.GotoTypeBatchInfo
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asInt
import runtime.json.asText
import runtime.json.getElement

public suspend fun parse_List_GotoTypeBatchInfo(callContext: CallContext, arrayNode: ArrayNode): List<GotoTypeBatchInfo> {
    val resultList = ArrayList<GotoTypeBatchInfo>()
    for (i in 0 until arrayNode.size()) {
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        // Both tag and offset are required, so either field missing throws at its !! and fails the
        // whole call instead of skipping that element.
        val tag = (getElement("tag", elementAt)!! as JsonValue).asText()
        val offset = (getElement("offset", elementAt)!! as JsonValue).asInt()
        resultList.add(GotoTypeBatchInfo(tag, offset))
    }

    return resultList
}
