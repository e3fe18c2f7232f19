/*
 * Converts a JSON array into IdeOpenRepository items by passing each object to
 * parseIdeOpenRepository, keeping array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ide.IdeOpenRepository
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_IdeOpenRepository(callContext: CallContext, arrayNode: ArrayNode): List<IdeOpenRepository> {
    val resultList = ArrayList<IdeOpenRepository>()
    for (i in 0 until arrayNode.size()) {
        // Each element must be a JSON object, or the cast throws.
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        resultList.add(parseIdeOpenRepository(elementAt, callContext))
    }

    return resultList
}
