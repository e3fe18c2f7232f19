/*
 * Builds a List of ProjectKey from a Jackson ArrayNode, using the parseProjectKey imported from
 * the packages API for each element.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.packages.api.impl.parseProjectKey
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * The output has one entry per index from 0 to size minus 1, so it has the same length and order
 * as the array.
 */
suspend fun parse_List_ProjectKey(arrayNode: ArrayNode, callContext: CallContext): List<ProjectKey> {
    return (0 until arrayNode.size()).map { parseProjectKey(JsonRequestWrapper.getElementAt(arrayNode, it, "arrayNode[it]")) }
}
