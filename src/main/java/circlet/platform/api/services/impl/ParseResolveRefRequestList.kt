/*
 * Turns a JSON array into ResolveRefRequest values by handing each element, in index order, to
 * parseResolveRefRequest with the same call context.
 */
package circlet.platform.api.services.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import circlet.platform.api.services.ResolveRefRequest
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun parse_List_ResolveRefRequest(
    arrayNode: ArrayNode,
    context: CallContext
): List<ResolveRefRequest> {
    val resultList = kotlin.collections.ArrayList<ResolveRefRequest>()
    val size = arrayNode.size()
    for (index in 0 until size) {
        val element = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        val accumulator = resultList
        val ResolveRefRequest =
            parseResolveRefRequest(
                element,
                context
            )
        accumulator.add(ResolveRefRequest)
    }

    // The filled ArrayList itself is returned, so an empty input array yields an empty list.
    return resultList
}
