/*
 * Decodes a JSON array into an ExternalIssueStatusIn list in array order, passing each element to
 * the call context's registry. An empty array gives an empty list.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.planning.ExternalIssueStatusIn
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

suspend fun parse_List_ExternalIssueStatusIn(arrayNode: ArrayNode, callContext: CallContext): ArrayList<ExternalIssueStatusIn> {
    val result = ArrayList<ExternalIssueStatusIn>()
    val count = arrayNode.size()
    for (i in 0 until count) {
        // If an element is not an object, or decodes to some other type, the cast throws
        // ClassCastException and no partial list is returned.
        val element = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")
        // The registry picks the concrete type, as for attachments.
        val superValue = callContext.registry.deserializeWithRegistry(element as JsonObject, callContext) as ExternalIssueStatusIn
        result.add(superValue)
    }
    return result
}
