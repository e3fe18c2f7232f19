/*
 * Builds a list of HA_DtoField from a JSON array, one parseHaDtoField call per element, in order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.HA_DtoField
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_HA_DtoField(callContext: CallContext, arrayNode: ArrayNode): List<HA_DtoField> {
    val resultList = ArrayList<HA_DtoField>()
    for (i in 0 until arrayNode.size()) {
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        // parseHaDtoField takes the context first, unlike the element-first parsers used by the
        // other list functions here.
        resultList.add(parseHaDtoField(callContext, elementAt))
    }

    return resultList
}
