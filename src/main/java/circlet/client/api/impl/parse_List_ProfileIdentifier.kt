/*
 * Turns a Jackson ArrayNode into a List of ProfileIdentifier, with one entry per array element,
 * keeping the array's order.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.CallContext
import circlet.blogs.api.impl.JsonRequestWrapper
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_ProfileIdentifier(arrayNode: ArrayNode, callContext: CallContext): List<ProfileIdentifier> {
    // Each index from 0 to size minus 1 is fetched through JsonRequestWrapper and handed to
    // parseProfileIdentifier, so an empty array gives an empty list.
    return (0 until arrayNode.size()).map { parseProfileIdentifier(JsonRequestWrapper.getElementAt(arrayNode, it, "arrayNode[it]")) }
}
