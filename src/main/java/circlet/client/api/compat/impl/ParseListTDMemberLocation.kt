/*
 * Builds a list of member locations from a JSON array, handing each element and the call context
 * to the single-location parser.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseTDMemberLocation
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TD_MemberLocation
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListTDMemberLocation(arrayNode: ArrayNode, ctx: CallContext): List<TD_MemberLocation> {
    val result = ArrayList<TD_MemberLocation>()
    for (i in 0 until arrayNode.size()) {
        // Elements are parsed sequentially, so the result keeps the array's order; any failure
        // propagates to the caller with no partial list.
        result.add(parseTDMemberLocation(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
