/*
 * Suspend function object that starts the JSON request body for awaiting a read event. It creates
 * a node factory, an empty Jackson ObjectNode on that factory, and a JsonBuilderContext with the
 * shared objectMapper.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class WebNotificationsServiceProxyAwaitReadEventResult1(
    private val proxy: WebNotificationsServiceProxy,
    private val source: LifetimeSource?,
    private val id: String?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        // The id is stored under the key "id".
        JsonBuilderContext(node, factory, objectMapper).putString("id", id)
        throw NullPointerException()
    }
}
