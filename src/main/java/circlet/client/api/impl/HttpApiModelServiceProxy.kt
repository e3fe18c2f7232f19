/*
 * Implements HttpApiModelService by building a JSON body and sending it through
 * ApiService.callNotNull, with the service name and method name as strings. Each reply is turned
 * into an HA_Model or a Ref by the matching parse helper. The proxy holds no state beyond the
 * ApiService it forwards to.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.httpApi.HttpApiModelService
import circlet.platform.api.Ref
import circlet.platform.api.httpApi.HA_Model
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Forwards HttpApiModelService calls to the API service, sending the arguments as a JSON object.
private class HttpApiModelServiceProxy(private val service: ApiService) : HttpApiModelService {

    /**
     * Takes no arguments, so the body is an empty JSON object, and parseModel reads the reply.
     */
    override suspend fun getModel(): HA_Model? {
        // The node factory built here is also the factory for the body node.
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val body = JsonObjectWrapper(node)
        return service.callNotNull<HA_Model>("HttpApiModelService", "getModel", body, true) { json, context -> parseModel(json, context) }
    }

    override suspend fun getModelForClass(className: String): Ref<*>? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        // The only argument goes into the body as the string field "className".
        val body = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "className", className, node)
        // Passes true as the fourth argument, as the one-shot calls in IdeServiceProxy do.
        return service.callNotNull<Ref<*>>("HttpApiModelService", "getModelForClass", body, true) { json, context -> parseRef(json, context) }
    }
}
