/*
 * Turns one incoming flux packet into an IssueEvent record. The record is wrapped in a ParseResult
 * together with the fresh call context that was used to parse it.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parseRecord
import circlet.planning.IssueEvent
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext
import runtime.json.JsonElement

public suspend fun IssuesProxy.issueEventsLiveChannel(fluxPacket: Packet): ParseResult<*> {
    val callContext = service.createCallContext()
    val contentJson: JsonElement = fluxPacket.json
    val result = parseRecord<IssueEvent>(contentJson, callContext, "IssueEvent")
    return ParseResult(result, callContext, null)
}
