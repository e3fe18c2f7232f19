/*
 * Maps a JSON array to a List<DocumentMenuItemVisibilityFilterIn>, one
 * parse_DocumentMenuItemVisibilityFilterIn call per entry with the call context, preserving array
 * order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.drafts.DocumentMenuItemVisibilityFilterIn
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement

internal suspend fun parse_List_DocumentMenuItemVisibilityFilterIn(arrayNode: ArrayNode, ctx: CallContext): List<DocumentMenuItemVisibilityFilterIn> {
    val result: MutableList<DocumentMenuItemVisibilityFilterIn> = ArrayList<DocumentMenuItemVisibilityFilterIn>()
    val size = arrayNode.size()
    var index = 0
    // With no entries the loop body never runs and an empty list comes back; otherwise entry i
    // becomes element i.
    while (index < size) {
        val element: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        result.add(parse_DocumentMenuItemVisibilityFilterIn(element, ctx))
        index += 1
    }
    return result
}
