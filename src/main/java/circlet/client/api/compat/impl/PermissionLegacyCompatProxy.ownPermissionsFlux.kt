/*
 * Opens a channel of DTO_Rights by subscribing, inside compatCall, to PermissionLegacy
 * ownPermissionsFlux with an empty JSON object as parameters. Each incoming Packet is parsed by
 * the API's packet parser.
 */
package circlet.client.api.compat.impl

import circlet.client.api.DTO_Rights
import circlet.platform.api.Packet
import circlet.platform.client.packetParser
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import runtime.json.JsonObjectWrapper

internal suspend fun PermissionLegacyCompatProxy.ownPermissionsFlux(): ReceiveChannel<DTO_Rights> {
    val result = compatCall {
        val channel = channel(
            "PermissionLegacy",
            "ownPermissionsFlux",
            JsonObjectWrapper(ObjectNode(JsonNodeFactory(false)))
        ) { packet: Packet -> api.packetParser().parse(packet) }
        // The open channel itself is returned rather than a single parsed reply.
        channel
    }
    return result
}
