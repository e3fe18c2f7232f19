/*
 * Sends a GlobalPackages.deleteRepository request carrying only the repository id in its JSON
 * body. deleteRepository delegates to deleteRepositoryResult, which builds the node, wraps it and
 * calls the service in the same order as the other proxy operations, returning nothing.
 */
package circlet.packages.api.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

internal suspend fun GlobalPackagesProxy.deleteRepository(id: String) {
    deleteRepositoryResult(id)
}

internal suspend fun GlobalPackagesProxy.deleteRepositoryResult(id: String) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val ctx = JsonBuilderContext(node, factory, defaultJsonConfig)
    ctx.put("id", id)
    val wrapper = JsonObjectWrapper(node)
    ApiService.callDefaults(null, "GlobalPackages", "deleteRepository", wrapper, true)
}
