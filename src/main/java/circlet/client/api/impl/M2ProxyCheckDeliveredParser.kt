/*
 * Converts a JSON array response into a List of Booleans in element order.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext

import runtime.json.JsonArray
import runtime.json.JsonArrayWrapper
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asBoolean

internal val checkDeliveredParser: suspend (JsonElement, CallContext) -> List<Boolean> get() = { jsonElement, _ ->
    val arrayNode = (jsonElement as JsonArray as JsonArrayWrapper).node
    val size = arrayNode.size()
    val list = ArrayList<Boolean>(size)
    for (i in 0 until size) {
        // Each element must be a JSON value. A non-array input or a non-scalar element fails one
        // of the casts.
        list.add((JsonRequestWrapper.elementAt(arrayNode, i, "arrayNode[it]") as JsonValue).asBoolean())
    }
    list
}
