package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Passed by reference as the response parser for the "getSettings" call; it only forwards to
 * parseSettingsResponse.
 */
internal suspend fun `parseGetSettingsElement`(element: JsonElement, context: CallContext): Any? = parseSettingsResponse(element, context)
