/*
 * Parses search history limit updates from an incoming packet's JSON and wraps them in a
 * ParseResult together with a new call context from the proxy's API service.
 */
package circlet.client.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

class SearchHistoryLimitUpdatesChannel(private val proxy: M2Proxy) {
    suspend operator fun invoke(packet: Packet): ParseResult<List<searchHistoryLimitUpdate>> {
        val `$context` = proxy.apiService.createCallContext()
        val value = parseSearchHistoryLimitUpdates(packet.json)
        return ParseResult(value, `$context`, null)
    }
}
