/*
 * Sends findRepositories to the GlobalPackages service with optional type and query filters in a
 * JSON body, and returns the list that FindRepositoriesResultInner builds from the reply, or null.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonDslDefaults

internal class FindRepositoriesResult(
    private val proxy: GlobalPackagesProxy,
    private val type: String?,
    private val query: String?
) {
    internal suspend operator fun invoke(): List<*>? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, jsonDslDefaults)
        // Null filters are left out of the body rather than written; with both null, the request
        // body is an empty object.
        if (type != null) {
            context.put("type", type)
        }
        if (query != null) {
            context.put("query", query)
        }
        val wrapper = JsonObjectWrapper(node)
        val result = ApiService.callImpl(null, "GlobalPackages", "findRepositories", wrapper, true,
            FindRepositoriesResultInner()::invoke)
        return result
    }
}
