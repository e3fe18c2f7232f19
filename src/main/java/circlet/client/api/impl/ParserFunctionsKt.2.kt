package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AdditionalType
import circlet.client.api.apps.AppUiExtensionApi
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

suspend fun parse_List_AdditionalType(arrayNode: ArrayNode, callContext: circlet.platform.api.CallContext): List<AdditionalType> {
    // Output keeps array order, and an empty array gives an empty list.
    val result = (0 until arrayNode.size()).map { parse_AdditionalType(JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]")) }
    return result
}

/**
 * Elements are resolved through callContext.registry rather than a fixed parser, so the concrete
 * AppUiExtensionApi subtype comes from each element's data; a non-object element fails the
 * JsonObject cast.
 */
suspend fun parse_List_AppUiExtensionApi(arrayNode: ArrayNode, callContext: circlet.platform.api.CallContext): List<AppUiExtensionApi> {
    val result = (0 until arrayNode.size()).map {
        ExtendableSerializationRegistry.deserializeWithRegistry(
            callContext.registry,
            JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]") as JsonObject,
            callContext
        ) as AppUiExtensionApi
    }
    return result
}
