/*
 * Parses a pushed packet's JSON as quick-filter counts and pairs the value with a fresh call
 * context.
 */
package circlet.code.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

suspend fun CodeReviewServiceProxy.reviewCountsLiveChannel(_packet: Packet): ParseResult<Any?> {
    val _0 = apiService.createCallContext()
    // The same context object is used for parsing and is returned inside the ParseResult.
    val _1 = quickFilterCountsParser(_packet.json, _0)
    return ParseResult(_1, _0, null)
}
