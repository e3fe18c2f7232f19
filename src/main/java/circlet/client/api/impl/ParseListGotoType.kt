/*
 * Builds GotoType values from a JSON array by reading each object's tag and position fields
 * inline, with no per-element parser.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.GotoType
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.getElement

public suspend fun parse_List_GotoType(callContext: CallContext, arrayNode: ArrayNode): List<GotoType> {
    val resultList = ArrayList<GotoType>()
    for (i in 0 until arrayNode.size()) {
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        // tag is required, so an element without it throws at the !! and ends the whole parse.
        val tag = (getElement("tag", elementAt)!! as JsonValue).asText()
        // position is optional; when it is absent the safe call yields null, which is passed to
        // GotoType.
        val position = (getElement("position", elementAt) as JsonValue?)?.asText()
        resultList.add(GotoType(tag, position))
    }

    return resultList
}
