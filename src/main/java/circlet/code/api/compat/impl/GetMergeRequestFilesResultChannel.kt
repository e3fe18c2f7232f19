package circlet.code.api.compat.impl

import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

public fun CodeReviewCompatProxy.getMergeRequestFilesResultChannel(): suspend (Packet) -> ParseResult<*> {
    return { packet ->
        val `$ctx` = createCallContext(service)
        val `$json` = packet.json
        val `$res` = deserialize(`$json`, `$ctx`)
        // The third argument is null; only the parsed value and its context are returned.
        ParseResult(`$res`, `$ctx`, null)
    }
}
