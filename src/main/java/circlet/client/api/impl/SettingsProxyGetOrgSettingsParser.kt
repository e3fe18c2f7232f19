/*
 * Parser that ignores the call context and delegates to parseOrgSettings.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal val getOrgSettingsParser: suspend (JsonElement, CallContext) -> Any? = { it, _ ->
    parseOrgSettings(it)
}
