/*
 * Wraps one CodeViewService getRecentlyPushedByMeRepositories call. The stored limit is sent as an
 * int field named limit, and the reply goes through recentlyPushedByMeRepositoriesResultParser.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.objectMapper

private class RecentlyPushedByMeRepositoriesResult(
    private val proxy: CodeViewServiceProxy,
    private val limit: Int
) {
    suspend operator fun invoke(): Any? {
        // A new root node is built on each invoke, so repeated calls send separate bodies that
        // carry the same limit.
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val result = ObjectNode(factory)
        val wrapper = JsonRequestWrapper.addIntFieldAndWrap(
            JsonBuilderContext(result, factory, objectMapper),
            limit,
            "limit",
            result
        )

        // Unlike the other calls, this one is not run through decorator.decorate; it goes straight
        // to the proxy's service.
        return proxy.service.callNotNull(
            "CodeViewService",
            "getRecentlyPushedByMeRepositories",
            wrapper,
            true,
            null, { element: JsonElement, context: CallContext ->
                recentlyPushedByMeRepositoriesResultParser(element, context)
            }
        )
    }
}
