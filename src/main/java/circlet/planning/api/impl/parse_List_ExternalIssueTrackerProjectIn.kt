/*
 * Decodes a JSON array into an ExternalIssueTrackerProjectIn list in array order. An empty array
 * gives an empty list.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.planning.ExternalIssueTrackerProjectIn
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

suspend fun parse_List_ExternalIssueTrackerProjectIn(arrayNode: ArrayNode, callContext: CallContext): ArrayList<ExternalIssueTrackerProjectIn> {
    val result = ArrayList<ExternalIssueTrackerProjectIn>()
    val count = arrayNode.size()
    for (i in 0 until count) {
        val element = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")
        // The registry chooses the concrete subtype. A non-object element, or a result of another
        // type, throws ClassCastException.
        val superValue = callContext.registry.deserializeWithRegistry(element as JsonObject, callContext) as ExternalIssueTrackerProjectIn
        result.add(superValue)
    }
    return result
}
