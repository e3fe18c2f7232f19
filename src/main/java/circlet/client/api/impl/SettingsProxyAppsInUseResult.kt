/*
 * Parser that turns a call's JSON result into a list of ConnectedApp records.
 */
package circlet.client.api.impl

import circlet.client.api.ConnectedApp
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal val appsInUseParser: suspend (JsonElement, CallContext) -> Any? = { it, context ->
    parseRecordList<ConnectedApp>(it, context, "ConnectedApp")
}
