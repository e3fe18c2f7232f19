/*
 * Requests an application's signing key from the Applications service and returns it as a String.
 * The request body is built in the same nested way, as an "application" object filled from the
 * identifier when one is present. The call runs through decorator.execute, and the reply is read
 * as a plain string value.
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

public suspend fun ApplicationsProxy.getSigningKey(identifier: ApplicationIdentifier?): String {
    val result = decorator.execute {
        // Request body: {"application": {...}}, the identifier is written only when present
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper).withKey("application")
        val nodeFactory = context.nodeFactory
        val childNode = CommonHelpers.newObjectNode(nodeFactory, nodeFactory)
        // The child context shares the parent's node factory and object mapper, so the identifier
        // is written with the root's settings.
        val childContext = JsonBuilderContext(childNode, nodeFactory, context.objectMapper)
        if (identifier != null) {
            serializeApplicationIdentifier(identifier, childContext, service.serializationRegistry)
        }
        // The application key's value setter, the child object and the root node together make up
        // the wrapper that is sent as the request body.
        val jsonRequestWrapper = JsonRequestWrapper.buildJsonRequestWrapper(context.valueSetter, childNode, node)
        ApiService.callWithParserDefaults(service, "Applications", "getSigningKey", jsonRequestWrapper) { json: JsonElement, _: CallContext ->
            asString(asValue(json))
        }
    }
    // Because the cast is to a non-null type, a null or non-string result fails with an exception
    // instead of being returned.
    return result as String
}
