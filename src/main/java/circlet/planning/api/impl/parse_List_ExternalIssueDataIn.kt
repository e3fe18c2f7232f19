package circlet.planning.api.impl

import circlet.planning.ExternalIssueDataIn
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * Parses each array element in index order, so the returned list keeps the JSON order; an empty
 * array yields an empty list.
 */
suspend fun parse_List_ExternalIssueDataIn(arrayNode: ArrayNode, callContext: CallContext): ArrayList<ExternalIssueDataIn> {
    val result = ArrayList<ExternalIssueDataIn>()
    val count = arrayNode.size()
    for (i in 0 until count) {
        val element = arrayNode[i]
        // Element parsing also receives the call context, unlike the status and tracker project
        // parsers.
        val superValue = parse_ExternalIssueDataIn(element, callContext)
        result.add(superValue)
    }
    return result
}
