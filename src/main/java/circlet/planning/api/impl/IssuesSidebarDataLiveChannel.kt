/*
 * Turns each live packet pushed for sidebar data into IssuesSidebarData, using parseSidebarData
 * with a fresh call context from the proxy's service.
 */
package circlet.planning.api.impl

import circlet.planning.IssuesSidebarData
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal class IssuesSidebarDataLiveChannel(private val proxy: IssuesProxy) : suspend (Packet) -> ParseResult<IssuesSidebarData> {
    override suspend fun invoke(packet: Packet): ParseResult<IssuesSidebarData> {
        // The same ctx is returned inside ParseResult alongside the parsed data.
        val ctx = proxy.service.createCallContext()
        val res = parseSidebarData(packet.json, ctx)
        return ParseResult(res, ctx, null)
    }
}
