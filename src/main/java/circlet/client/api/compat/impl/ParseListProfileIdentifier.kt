/*
 * Parses a JSON array of profile identifiers into a list, keeping the array's order.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseProfileIdentifier
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListProfileIdentifier(arrayNode: ArrayNode, ctx: CallContext): List<ProfileIdentifier> {
    val result = ArrayList<ProfileIdentifier>()
    for (i in 0 until arrayNode.size()) {
        // Each element is parsed without the call context; an empty array returns an empty list.
        result.add(parseProfileIdentifier(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")))
    }

    return result
}
