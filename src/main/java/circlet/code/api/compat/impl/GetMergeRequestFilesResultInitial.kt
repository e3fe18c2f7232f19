package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

public val getMergeRequestFilesResultInitial: suspend (JsonElement, CallContext) -> Any? = { initialJson, `$context` ->
    val `$res` = deserializeMergeRequestFiles(initialJson, `$context`)
    `$res`
}
