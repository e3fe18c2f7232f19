/*
 * Parses a JSON array of member profile references into a list, each element handled by the
 * single-reference parser under the same call context.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRefTDMemberProfile
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListRefTDMemberProfile(arrayNode: ArrayNode, ctx: CallContext): List<Ref<TD_MemberProfile>> {
    val result = ArrayList<Ref<TD_MemberProfile>>()
    for (i in 0 until arrayNode.size()) {
        // Entries are appended in index order, so position i of the result comes from array
        // element i; errors propagate unchanged.
        result.add(parseRefTDMemberProfile(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
