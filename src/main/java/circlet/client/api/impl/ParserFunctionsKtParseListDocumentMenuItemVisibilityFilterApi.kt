/*
 * Converts a JSON array into a List<DocumentMenuItemVisibilityFilterApi>, parsing every entry with
 * parse_DocumentMenuItemVisibilityFilterApi and the shared call context, in array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.drafts.DocumentMenuItemVisibilityFilterApi
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement

internal suspend fun parse_List_DocumentMenuItemVisibilityFilterApi(arrayNode: ArrayNode, ctx: CallContext): List<DocumentMenuItemVisibilityFilterApi> {
    val result: MutableList<DocumentMenuItemVisibilityFilterApi> = ArrayList<DocumentMenuItemVisibilityFilterApi>()
    val size = arrayNode.size()
    var index = 0
    while (index < size) {
        val element: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        // A failure on any entry propagates out of this function, so callers never get a partly
        // built list.
        result.add(parse_DocumentMenuItemVisibilityFilterApi(element, ctx))
        index += 1
    }
    return result
}
