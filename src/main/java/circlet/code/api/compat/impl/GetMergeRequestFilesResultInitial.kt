/*
 * Parses the initial merge request files reply with parse_MergeRequestFiles and returns that value
 * as Any?.
 */
package circlet.code.api.compat.impl

import circlet.code.api.impl.parse_MergeRequestFiles
import circlet.platform.api.CallContext
import runtime.json.JsonElement

public val getMergeRequestFilesResultInitial: suspend (JsonElement, CallContext) -> Any? = { initialJson, `$context` ->
    val `$res` = parse_MergeRequestFiles(initialJson, `$context`)
    `$res`
}
