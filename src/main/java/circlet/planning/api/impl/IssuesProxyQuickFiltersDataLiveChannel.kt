/*
 * Turns each packet pushed on the single-project quick-filters flux into parsed
 * IssueQuickFiltersData, wrapped in a ParseResult with a call context from the proxy's service.
 */
package circlet.planning.api.impl

import circlet.planning.IssueQuickFiltersData
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal class IssuesProxyQuickFiltersDataLiveChannel(val proxy: IssuesProxy) {
    suspend operator fun invoke(packet: Packet): ParseResult<IssueQuickFiltersData> {
        val callContext = createCallContext(proxy.service)
        return ParseResult(parseIssueQuickFilters(packet.json), callContext, null)
    }
}
