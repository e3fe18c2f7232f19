/*
 * Parses a channel packet's JSON as a string list and returns it with a new call context from the
 * service.
 */
package circlet.client.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal suspend fun StarProxy.membersOfStarredTeamsAndSubteamsChannel(packet: Packet): ParseResult<Any?> {
    val _subscriptions = service.createCallContext()
    return ParseResult(run {
        val _elem = packet.json
        parseStringList(_elem)
    }, _subscriptions, null)
}
