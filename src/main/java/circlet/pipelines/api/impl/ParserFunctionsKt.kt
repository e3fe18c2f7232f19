/*
 * Turns a JSON array node into a list of ProjectIdentifier values, one per element, in array
 * order.
 */
package circlet.pipelines.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.parseProjectIdentifier
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

public suspend fun parse_List_ProjectIdentifier(arrayNode: ArrayNode, callContext: CallContext): List<ProjectIdentifier> {
    val results = ArrayList<ProjectIdentifier>()
    // Size is read once; an empty array skips the loop and returns an empty list.
    var i = 0; val size = arrayNode.size()
    while (i < size) {
        val item = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")
        val result = parseProjectIdentifier(item)
        results.add(result)
        i++
    }

    return results
}
