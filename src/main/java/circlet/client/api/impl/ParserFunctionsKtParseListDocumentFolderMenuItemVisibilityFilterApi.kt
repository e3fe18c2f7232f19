/*
 * Reads a JSON array into a List<DocumentFolderMenuItemVisibilityFilterApi>; every entry, together
 * with the call context, goes through parse_DocumentFolderMenuItemVisibilityFilterApi and the
 * results keep array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.drafts.DocumentFolderMenuItemVisibilityFilterApi
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement

internal suspend fun parse_List_DocumentFolderMenuItemVisibilityFilterApi(arrayNode: ArrayNode, ctx: CallContext): List<DocumentFolderMenuItemVisibilityFilterApi> {
    val result: MutableList<DocumentFolderMenuItemVisibilityFilterApi> = ArrayList<DocumentFolderMenuItemVisibilityFilterApi>()
    val size = arrayNode.size()
    var index = 0
    // An empty array returns an empty list; if any single entry fails to parse, the exception
    // escapes and no partial list is returned.
    while (index < size) {
        val element: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        result.add(parse_DocumentFolderMenuItemVisibilityFilterApi(element, ctx))
        index += 1
    }
    return result
}
