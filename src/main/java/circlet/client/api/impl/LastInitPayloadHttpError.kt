/*
 * Fetches the last init-payload HTTP error recorded for an application from the Applications
 * service, through the proxy's decorator. The request body is a root object with a nested object
 * under the "application" key, which is filled from the identifier when one is given. The reply is
 * parsed into an AppConnectionError and returned as a nullable value.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.apps.AppConnectionError
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.objectMapper

public suspend fun ApplicationsProxy.lastInitPayloadHttpError(identifier: ApplicationIdentifier?): AppConnectionError? {
    val result = decorator.decorate {
        // Request body: {"application": {...}}, the identifier is written only when present
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper).field("application")
        val nodeFactory = context.nodeFactory
        val childNode = CommonHelpers.newObjectNode(nodeFactory, nodeFactory)
        // The child context reuses the field context's node factory and mapper, so the identifier
        // is serialized with the same settings as the root object.
        val childContext = JsonBuilderContext(childNode, nodeFactory, context.mapper)
        // With a null identifier, nothing is serialized and the application object is sent empty.
        if (identifier != null) {
            serializeApplicationIdentifier(identifier, childContext, service.serializationRegistry)
        }
        val jsonRequestWrapper = JsonRequestWrapper.buildJsonRequestWrapper(context.sink, childNode, node)
        ApiService.callWithParserDefaults(
            service, "Applications", "lastInitPayloadHttpError", jsonRequestWrapper
        ) { json: JsonElement, _: CallContext -> parseAppConnectionError(json) }
    }
    // Because the cast is to a nullable type, a null result passes through unchanged.
    return result as AppConnectionError?
}
