/*
 * Decodes a JSON array into an FTSQueryFilter list in array order. An empty array gives an empty
 * list.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.FTSQueryFilter
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

suspend fun parse_List_FTSQueryFilter(arrayNode: ArrayNode, callContext: CallContext): ArrayList<FTSQueryFilter> {
    val result = ArrayList<FTSQueryFilter>()
    val count = arrayNode.size()
    for (i in 0 until count) {
        // The other parsers call the registry directly. Here decoding goes through the static
        // ExtendableSerializationRegistry entry point, which takes the context's registry as an
        // argument. A non-object element, or a result that is not an FTSQueryFilter, throws
        // ClassCastException.
        val element = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")
        // Polymorphic filters are resolved through the context's serialization registry
        val superValue = ExtendableSerializationRegistry.deserializeWithRegistry(callContext.registry, element as JsonObject, callContext) as circlet.client.api.FTSQueryFilter
        result.add(superValue)
    }
    return result
}
