/*
 * Collects project references from a JSON array, delegating every element to the single-reference
 * parser with one shared call context.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRefPRProject
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PR_Project
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListRefPRProject(arrayNode: ArrayNode, ctx: CallContext): List<Ref<PR_Project>> {
    val result = ArrayList<Ref<PR_Project>>()
    for (i in 0 until arrayNode.size()) {
        // The list is sized by the array and filled in index order; any exception from an element
        // ends the call.
        result.add(parseRefPRProject(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
