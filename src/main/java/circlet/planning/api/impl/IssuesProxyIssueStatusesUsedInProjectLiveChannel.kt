/*
 * Parses each packet pushed on the live issue-statuses flux channel with parseUsedStatuses, using
 * a fresh call context for each packet. It wraps the refs and that context in a ParseResult.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueStatus
import circlet.platform.api.Packet
import circlet.platform.api.Ref
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal class IssuesProxyIssueStatusesUsedInProjectLiveChannel(private val proxy: IssuesProxy) : suspend (Packet) -> ParseResult<Array<Ref<IssueStatus>>> {
    override suspend operator fun invoke(p: Packet): ParseResult<Array<Ref<IssueStatus>>> {
        val context = proxy.service.createCallContext()
        val result = parseUsedStatuses(p.json, context)
        return ParseResult(result, context, null)
    }
}
