/*
 * Handles each live packet of review stats: a new call context made from the proxy's apiService
 * parses packet.json with quickFilterStatsParser, and both go into the ParseResult.
 */
package circlet.code.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

class CodeReviewServiceProxyGetReviewStatsLiveResult1Channel1(
    private val proxy: CodeReviewServiceProxy)
{
    suspend operator fun invoke(packet: Packet): ParseResult<*> {
        val context = createCallContext(proxy.apiService)
        return ParseResult(
            quickFilterStatsParser(packet.json, context), context, null)
    }
}
