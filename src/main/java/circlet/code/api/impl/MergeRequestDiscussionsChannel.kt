/*
 * Turns an incoming Packet's JSON into a DiscussionEvent. The result is wrapped in a ParseResult
 * along with a fresh call context from the proxy's API service and null.
 */
package circlet.code.api.impl

import circlet.code.api.DiscussionEvent
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal class MergeRequestDiscussionsChannel(
    private val proxy: CodeReviewServiceProxy
) {
    suspend fun run(packet: Packet): ParseResult<*> {
        val context = proxy.apiService.createCallContext()
        return ParseResult(parseValue<DiscussionEvent>(packet.json, context), context, null)
    }
}
