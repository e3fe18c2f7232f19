/*
 * Converts a JSON array node into an ArrayList of AppUiExtensionIn by passing each element, in
 * index order, to the call context's registry for deserialization.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.apps.AppUiExtensionIn
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

suspend fun ArrayNode.parse_List_AppUiExtensionIn(callContext: CallContext): ArrayList<AppUiExtensionIn> {
    val r = ArrayList<AppUiExtensionIn>()
    for (index in 0 until size()) {
        r.add(run {
            // Each element must be a JsonObject, and the registry must return an AppUiExtensionIn;
            // otherwise one of the two casts throws.
            val r = callContext.registry.deserializeWithRegistry(JsonRequestWrapper.getElementAt(this, index, "arrayNode[it]") as JsonObject, callContext) as AppUiExtensionIn
            r
        })
    }
    return r
}
