/*
 * Turns each element of an ArrayNode into a ProjectIdentifier through parseProjectIdentifier,
 * keeping the array's order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * The range 0 until size is empty for an empty array, so the result is then an empty list.
 */
suspend fun parse_List_ProjectIdentifier(arrayNode: ArrayNode, callContext: CallContext): List<ProjectIdentifier> =
    (0 until arrayNode.size()).map { parseProjectIdentifier(JsonRequestWrapper.getElementAt(arrayNode, it, "arrayNode[it]")) }
