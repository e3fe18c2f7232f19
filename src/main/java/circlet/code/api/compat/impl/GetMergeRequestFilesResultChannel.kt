/*
 * Builds the per-packet parser for this channel. Each packet gets a new call context, and its JSON
 * is read by parseRecord as a DiscussionEvent. The result is returned in a ParseResult.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.parseRecord
import circlet.code.api.DiscussionEvent
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

public fun CodeReviewCompatProxy.getMergeRequestFilesResultChannel(): suspend (Packet) -> ParseResult<*> {
    return { packet ->
        val `$ctx` = createCallContext(service)
        val `$json` = packet.json
        val `$res` = parseRecord<DiscussionEvent>(`$json`, `$ctx`, "DiscussionEvent")
        ParseResult(`$res`, `$ctx`, null)
    }
}
