/*
 * Calls the remote GlobalPackages getTypes method and returns the list of package type strings.
 * The request body is a fresh object node, and no fields are added to it here. getTypesParser
 * decodes the reply.
 */
package circlet.packages.api.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun GlobalPackagesProxy.getTypesRequest(): List<String> {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    JsonBuilderContext(node, factory, objectMapper)
    return ApiService.callNotNullDefaults<List<String>>(null, "GlobalPackages", "getTypes", JsonObjectWrapper(node), true, ::getTypesParser)
}
