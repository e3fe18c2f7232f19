/*
 * Implements FluxService as a client proxy that turns each method call into a remote call. Each
 * method builds a fresh Jackson ObjectNode, fills its arguments through a JsonBuilderContext and
 * sends it through protocol.call under the "FluxService" name. The whole call runs inside
 * decorators.decorate. Constructing the proxy registers the service with the transport, so
 * registration always happens before any call.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.services.FluxService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

@Suppress("unused")
internal class FluxServiceProxy(val protocol: ApiService, decorators: FluxServiceApiDecorators) : FluxService {
    val decorators: ApiDecorator = decorators

    init {
        // Registers the service name together with its API hash
        protocol.transport.registerService("FluxService", "447c1be548f2e116f6c164fd500b86dd9787efa4")
    }

    /**
     * The request body holds the ids under "arenaIds" and is sent as the "watchArenas" method.
     */
    override suspend fun watchArenas(arenaIds: List<String>): Unit = decorators.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val ctx = JsonBuilderContext(node, factory, objectMapper)
        // An empty list still sends an empty "arenaIds" array rather than leaving the key out.
        val ctx0 = ctx.addArray("arenaIds")
        arenaIds.forEach {
            ctx0.addString(it)
        }
        protocol.call("FluxService", "watchArenas", JsonObjectWrapper(node), true)
    }

    /**
     * This method has no override modifier, so it is not part of FluxService and can only be
     * called through the concrete proxy type; it sends the id under "fluxId".
     */
    suspend fun terminateFlux(fluxId: String): Unit = decorators.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val ctx = JsonBuilderContext(node, factory, objectMapper)
        ctx.addString("fluxId", fluxId)
        protocol.call("FluxService", "terminateFlux", JsonObjectWrapper(node), true)
    }
}
