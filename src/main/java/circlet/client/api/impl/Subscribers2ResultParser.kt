package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Delegates response parsing for the subscribers2 call.
 */
internal suspend fun subscribers2ResultParser(json: JsonElement, meta: CallContext) =
  parseSubscribers2Response(json, meta)
