package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Passes the call context through, unlike parsers that ignore it.
 */
internal val appsInUseParser: suspend (JsonElement, CallContext) -> Any? = { it, context ->
    parseAppsInUse(it, context)
}
