/*
 * Builds the parser that the getDiscussionsInFile channel applies to each packet: a fresh call
 * context per packet, its JSON run through deserialize, and the result wrapped in a ParseResult.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

public fun CodeReviewCompatProxy.getDiscussionsInFileResultChannel(): suspend (Packet) -> ParseResult<*> {
    return { packet ->
        val `$ctx` = createCallContext(service)
        val `$json` = packet.json
        val `$res` = deserialize(`$json`, `$ctx`)
        ParseResult(`$res`, `$ctx`, null)
    }
}
