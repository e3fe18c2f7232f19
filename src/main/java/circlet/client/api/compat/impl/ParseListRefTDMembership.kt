/*
 * Reads a JSON array of membership references and returns them as a list in the array's order.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRefTDMembership
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TD_Membership
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListRefTDMembership(arrayNode: ArrayNode, ctx: CallContext): List<Ref<TD_Membership>> {
    val result = ArrayList<Ref<TD_Membership>>()
    for (i in 0 until arrayNode.size()) {
        // Each element is parsed with the caller's context and awaited before the next one starts;
        // one failing element ends the call without a partial result.
        result.add(parseRefTDMembership(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
