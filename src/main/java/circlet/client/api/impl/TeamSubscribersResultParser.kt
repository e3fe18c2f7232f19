package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Delegates response parsing for the teamSubscribers call.
 */
internal suspend fun teamSubscribersResultParser(json: JsonElement, meta: CallContext) =
  parseTeamSubscribersResponse(json, meta)
