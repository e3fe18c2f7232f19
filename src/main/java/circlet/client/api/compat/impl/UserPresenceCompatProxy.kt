/*
 * Implements UserPresenceCompat by forwarding each call to the remote "UserPresenceService"
 * through ApiService, passing the remote method name and a JSON request body. Each method starts
 * from its own fresh ObjectNode, so calls share no request state. activeClients and statuses await
 * one reply and decode it with a parser function, while subscribe opens a stream whose packets
 * feed a ReceiveChannel.
 */
package circlet.client.api.compat.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.UserPresenceStatus
import circlet.client.api.compat.UserPresenceCompat
import circlet.platform.api.Packet
import circlet.platform.client.ApiService
import circlet.platform.client.handlePacket
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.platform.api.ClientInfo

internal class UserPresenceCompatProxy : UserPresenceCompat {
    /**
     * Adds the int field withinTimeout, passing 0, to the request node and decodes the reply with
     * parseActiveClients.
     */
    override suspend fun activeClients(): List<ClientInfo> {
        val node = newNode(null)
        return ApiService.callNotNullDefaults(
            null,
            "UserPresenceService",
            "activeClients",
            JsonRequestWrapper.addIntFieldAndWrap<Unit>(
                JsonBuilderContext<ObjectNode>(node, ApiSerializationLogic.nodeFactory, objectMapper),
                0,
                "withinTimeout",
                node
            ),
            true,
            ::parseActiveClients
        )
    }

    /**
     * Sends an empty JSON object and turns the reply into an array through parseStatuses.
     */
    override suspend fun statuses(): Array<UserPresenceStatus> {
        val node = newNode(null)
        JsonBuilderContext<ObjectNode>(node, ApiSerializationLogic.nodeFactory, objectMapper)
        return ApiService.callNotNullDefaults(
            null,
            "UserPresenceService",
            "statuses",
            JsonObjectWrapper(node),
            true,
            ::parseStatuses
        )
    }

    /**
     * No lifetime is supplied, and each received Packet goes through handlePacket.
     */
    override suspend fun subscribe(): ReceiveChannel<UserPresenceStatus> {
        val lifetime: LifetimeSource? = null
        val node = newNode(null)
        JsonBuilderContext<ObjectNode>(node, ApiSerializationLogic.nodeFactory, objectMapper)
        return ApiService.subscribe(
            null,
            lifetime,
            "UserPresenceService",
            "subscribe",
            JsonObjectWrapper(node),
            true
        ) { packet: Packet -> handlePacket(packet) }
    }

    /**
     * Returns a new empty ObjectNode on the shared nodeFactory, so no request body is reused
     * between calls.
     */
    private fun newNode(defaults: Any?): ObjectNode = ObjectNode(ApiSerializationLogic.nodeFactory)
}
