/*
 * Reads a JSON array into a list of profile-with-participation values, delegating each element to
 * the single-value parser and sharing one call context across all of them.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parsePRProfileWithParticipation
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PR_ProfileWithParticipation
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListPRProfileWithParticipation(arrayNode: ArrayNode, ctx: CallContext): List<PR_ProfileWithParticipation> {
    val result = ArrayList<PR_ProfileWithParticipation>()
    for (i in 0 until arrayNode.size()) {
        // An exception from any element propagates out unchanged, so callers never see a partially
        // built list.
        result.add(parsePRProfileWithParticipation(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
