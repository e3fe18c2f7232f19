/*
 * Turns one channel packet into a ParseResult by parsing its JSON and pairing the result with a
 * call context newly created from the service.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContextImpl
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

suspend fun CodeViewServiceProxy.overallCommitStatusesChannelPacket(
    packet: Packet
): ParseResult<*> {
    val callContext: CallContextImpl = service.createCallContext()
    val json = packet.json
    return ParseResult(parseOverallCommitStatusesPacket(json), callContext, null)
}
