/*
 * Requests an application's verification token from the Applications service, through the proxy's
 * decorator. When an identifier is given, it is serialized into a child object that is sent under
 * the request body's application key. The reply is unwrapped to a JSON value and returned as its
 * string content.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asString
import runtime.json.asValue
import runtime.json.objectMapper

public suspend fun ApplicationsProxy.getVerificationToken(identifier: ApplicationIdentifier?): String {
    val result = decorator.decorate {
        // Request body: {"application": {...}}, the identifier is written only when present
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper).field("application")
        val nodeFactory = context.nodeFactory
        val childNode = CommonHelpers.newObjectNode(nodeFactory, nodeFactory)
        // The child context reuses the field context's node factory and mapper, so the identifier
        // is serialized with the root's settings.
        val childContext = JsonBuilderContext(childNode, nodeFactory, context.mapper)
        if (identifier != null) {
            serializeApplicationIdentifier(identifier, childContext, service.serializationRegistry)
        }
        // The field's sink, the child object and the root node are handed together to the wrapper
        // that becomes the request body.
        val jsonRequestWrapper = JsonRequestWrapper.buildJsonRequestWrapper(context.sink, childNode, node)
        ApiService.callWithParserDefaults(
            service, "Applications", "getVerificationToken", jsonRequestWrapper
        ) { json: JsonElement, _: CallContext ->
            asString(json.asValue())
        }
    }
    return result
}
