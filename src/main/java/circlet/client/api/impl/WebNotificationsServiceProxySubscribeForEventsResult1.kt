/*
 * Suspend function object behind the subscribe-for-events call. It first checks the DtoForEvent
 * API flag against the proxy's ApiService and then sets up a JSON request object on a new Jackson
 * node factory. Next it binds a flux lifetime to the given LifetimeSource. Finally it returns an
 * InitializedChannel built from the list.
 */
package circlet.client.api.impl

import circlet.client.api.WebNotificationsServiceFlags
import circlet.platform.api.InitializedChannel
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class WebNotificationsServiceProxySubscribeForEventsResult1(
    private val proxy: WebNotificationsServiceProxy,
    private val source: LifetimeSource?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        requireApiFlag(WebNotificationsServiceFlags.DtoForEvent, proxy.service)

        // Passing false to JsonNodeFactory gives Jackson's factory without exact BigDecimal
        // handling.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val list: List<*> = throw NullPointerException()

        null.bindFluxLifetime(null, source)
        return InitializedChannel(null, list)
    }
}
