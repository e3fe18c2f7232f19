/*
 * Sends getFavoriteRepositories to the GlobalPackages service with a JSON object as the body, and
 * returns the list that FavoriteRepositoriesResultInner builds from the reply, or null.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonDslDefaults

internal class FavoriteRepositoriesResult(private val proxy: GlobalPackagesProxy) {
    internal suspend operator fun invoke():
        List<*>? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, jsonDslDefaults)
        // No fields are put on the node, so the wrapped body is an empty object.
        val wrapper = JsonObjectWrapper(node)
        val result = ApiService.callImpl(null, "GlobalPackages", "getFavoriteRepositories", wrapper, true,
            FavoriteRepositoriesResultInner()::invoke)
        return result
    }
}
