package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.auth.twoFA.ES_ApplicationPassword
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement

/**
 * Parses each array entry as an ES_ApplicationPassword record, keeping array order; an empty array
 * yields an empty list.
 */
internal suspend fun parse_List_ES_ApplicationPassword(arrayNode: ArrayNode, ctx: CallContext): List<ES_ApplicationPassword> {
    val result: MutableList<ES_ApplicationPassword> = ArrayList<ES_ApplicationPassword>()
    val size = arrayNode.size()
    var index = 0
    while (index < size) {
        val element: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        result.add(parseRecord<ES_ApplicationPassword>(element, ctx, "ES_ApplicationPassword"))
        index += 1
    }
    return result
}
