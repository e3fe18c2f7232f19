/*
 * Implements the user status compatibility interface on top of an ApiService. The subscribe method
 * declares a suspending builder that makes an empty Jackson JSON object as the request body. It
 * also declares a packet handler that creates a call context from the service.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.UserStatusCompat
import circlet.platform.api.Packet
import circlet.platform.client.ApiService
import circlet.platform.client.createCallContext
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * The service is the only state this proxy holds, and it is used only to create call contexts.
 */
internal class UserStatusCompatProxy(val service: ApiService): UserStatusCompat{
    override suspend fun subscribe(): ReceiveChannel<Packet>? {
        val result: suspend () -> ReceiveChannel<Packet> = {
            // Request body: an empty JSON object
            val factory = JsonNodeFactory(false)
            val body = ObjectNode(factory)
            JsonBuilderContext(body, factory, objectMapper)
            val channel: suspend (Packet) -> Packet = { packet ->
                createCallContext(service)
                throw NullPointerException()
            }
            throw NullPointerException()
        }

        throw NullPointerException()
    }

}
