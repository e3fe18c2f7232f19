/*
 * Parses the live form of the multi-project quick-filter call: the initial element and each later
 * packet's JSON both go through parseIssueQuickFilters.
 */
package circlet.planning.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext
import runtime.json.JsonElement

suspend fun IssuesProxy.issueQuickFiltersDataForProjectsLiveInitial(element: JsonElement): Any {
    return parseIssueQuickFilters(element)
}

suspend fun IssuesProxy.issueQuickFiltersDataForProjectsLiveChannel(packet: Packet): ParseResult<*> {
    // Every packet's result is paired with a fresh call context from the service.
    val callContext = service.createCallContext()
    val result = parseIssueQuickFilters(packet.json)
    return ParseResult(result, callContext, null)
}
