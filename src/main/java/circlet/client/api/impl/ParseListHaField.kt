/*
 * Deserializes a JSON array into HA_Field items through the call context's registry, looked up by
 * the name "HA_Field", keeping array order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.httpApi.HA_Field
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

public suspend fun parse_List_HA_Field(callContext: CallContext, arrayNode: ArrayNode): List<HA_Field> {
    val resultList = ArrayList<HA_Field>()
    for (i in 0 until arrayNode.size()) {
        val elementAt = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]") as JsonObject
        // A null result from the registry throws at !!, so every element must deserialize to a
        // non-null HA_Field.
        resultList.add(callContext.registry.deserialize<HA_Field>(elementAt, callContext, "HA_Field")!!)
    }

    return resultList
}
