/*
 * Parser for the initial getDiscussionsInFile reply; it returns whatever
 * deserializeDiscussionsInFile builds from that JSON.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

public val getDiscussionsInFileResultInitial: suspend (JsonElement, CallContext) -> Any? = { initialJson, `$context` ->
    val `$res` = deserializeDiscussionsInFile(initialJson, `$context`)
    `$res`
}
