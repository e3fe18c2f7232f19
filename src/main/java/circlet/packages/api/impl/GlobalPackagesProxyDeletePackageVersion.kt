/*
 * Sends a GlobalPackages.deletePackageVersion request whose JSON body holds the type, repository,
 * name and version strings. deletePackageVersion only delegates to deletePackageVersionResult.
 * That function builds the body in a fresh ObjectNode and calls ApiService.callDefaults without a
 * parser, because the operation returns nothing.
 */
package circlet.packages.api.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

internal suspend fun GlobalPackagesProxy.deletePackageVersion(
    type: String,
    repository: String,
    name: String,
    version: String
) {
    deletePackageVersionResult(type, repository, name, version)
}

internal suspend fun GlobalPackagesProxy.deletePackageVersionResult(
    type: String,
    repository: String,
    name: String,
    version: String
) {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val ctx = JsonBuilderContext(node, factory, defaultJsonConfig)
    ctx.put("type", type)
    ctx.put("repository", repository)
    ctx.put("name", name)
    ctx.put("version", version)
    val wrapper = JsonObjectWrapper(node)
    // Nothing from the reply reaches the caller; the function completes once the call returns.
    ApiService.callDefaults(null, "GlobalPackages", "deletePackageVersion", wrapper, true)
}
