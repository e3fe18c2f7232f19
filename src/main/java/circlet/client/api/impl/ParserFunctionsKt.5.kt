package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext

import com.fasterxml.jackson.databind.node.ArrayNode

import runtime.json.JsonElement

/**
 * Returns one parsed entry per array element, in array order; an empty array gives an empty list.
 */
internal suspend fun parse_List_List_DashboardItemData(
    arrayNode: ArrayNode,
    callContext: CallContext
): kotlin.collections.ArrayList<Any?> = ArrayList<Any?>().apply {
    // With size zero the range 0..-1 is empty, so no element is read.
    for (idx in 0..(arrayNode.size()) - (1)) {
        val childElement: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, idx, "arrayNode[it]")
        this.add(parseDashboardItemData(childElement, callContext))
    }
}
