/*
 * Decodes a JSON array into an ExternalIssueDataIn list in array order, with each element going
 * through the call context's registry. An empty array gives an empty list.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.planning.ExternalIssueDataIn
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

suspend fun parse_List_ExternalIssueDataIn(arrayNode: ArrayNode, callContext: CallContext): ArrayList<ExternalIssueDataIn> {
    val result = ArrayList<ExternalIssueDataIn>()
    val count = arrayNode.size()
    for (i in 0 until count) {
        // An element that is not an object, or one that decodes to another type, throws
        // ClassCastException and fails the whole list.
        val element = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")
        // The registry picks the concrete type, as for attachments.
        val superValue = callContext.registry.deserializeWithRegistry(element as JsonObject, callContext) as ExternalIssueDataIn
        result.add(superValue)
    }
    return result
}
