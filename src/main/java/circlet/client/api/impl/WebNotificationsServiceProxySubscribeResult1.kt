/*
 * Suspend function object behind the subscribe call. It creates a node factory and an empty
 * ObjectNode and wraps them with the shared objectMapper in a JsonBuilderContext, which is how the
 * read and await-read-event requests also begin.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class WebNotificationsServiceProxySubscribeResult1(
    private val proxy: WebNotificationsServiceProxy,
    private val source: LifetimeSource?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        throw NullPointerException()
    }
}
