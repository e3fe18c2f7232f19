/*
 * Builds a list of language references from a JSON array by passing each element to the reference
 * parser along with the call context.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRefTDLanguage
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TD_Language
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListRefTDLanguage(arrayNode: ArrayNode, ctx: CallContext): List<Ref<TD_Language>> {
    val result = ArrayList<Ref<TD_Language>>()
    for (i in 0 until arrayNode.size()) {
        // Order follows the array indices from zero upward; for an empty array the loop never runs
        // and an empty list comes back.
        result.add(parseRefTDLanguage(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
