/*
 * Builds a list of IdeOpenRepositoryIn from a JSON array, parsing each element with
 * parseIdeOpenRepositoryIn and adding the results in array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ide.IdeOpenRepositoryIn
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_IdeOpenRepositoryIn(callContext: CallContext, arrayNode: ArrayNode): List<IdeOpenRepositoryIn> {
    val resultList = ArrayList<IdeOpenRepositoryIn>()
    for (i in 0 until arrayNode.size()) {
        // A non-object element fails the cast, so no list is returned.
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        resultList.add(parseIdeOpenRepositoryIn(elementAt, callContext))
    }

    return resultList
}
