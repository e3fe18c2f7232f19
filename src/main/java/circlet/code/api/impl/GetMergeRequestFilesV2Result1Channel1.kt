/*
 * Turns one packet of a flux channel into a parsed DiscussionEvent record. The record is wrapped
 * in a ParseResult with a new call context created for that packet.
 */
package circlet.code.api.impl

import circlet.code.api.DiscussionEvent
import circlet.client.api.impl.parseRecord
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal class GetMergeRequestFilesV2Result1Channel1(
    private val proxy: CodeReviewServiceProxy
) {
    suspend operator fun invoke(packet: Packet): ParseResult<Any?> {
        val callContext = proxy.apiService.createCallContext()
        val json = packet.json
        return ParseResult(parseRecord<DiscussionEvent>(json, callContext, "DiscussionEvent"), callContext, null)
    }
}
