/*
 * Parses a JSON array into a List<ES_ApplicationPermanentToken> by sending each entry and the call
 * context through parse_ES_ApplicationPermanentToken, keeping array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.auth.permanentTokens.ES_ApplicationPermanentToken
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement

internal suspend fun parse_List_ES_ApplicationPermanentToken(arrayNode: ArrayNode, ctx: CallContext): List<ES_ApplicationPermanentToken> {
    val result: MutableList<ES_ApplicationPermanentToken> = ArrayList<ES_ApplicationPermanentToken>()
    val size = arrayNode.size()
    var index = 0
    while (index < size) {
        val element: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        // If any entry fails to parse, the exception escapes and no partial list is returned; an
        // empty array gives an empty list.
        result.add(parse_ES_ApplicationPermanentToken(element, ctx))
        index += 1
    }
    return result
}
