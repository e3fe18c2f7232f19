package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapter matching the parser shape used for update calls; it only delegates to parseUpdateResult.
 */
suspend fun parseUpdateElement(__receiver: JsonElement, callContext: CallContext) = parseUpdateResult(__receiver, callContext)
