package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Passes the details and call context to parseDeletePostponedMessageResult and returns nothing of
 * its own.
 */
suspend internal fun M2Proxy.deletePostponedMessageResult(details: JsonElement, context: CallContext): Unit {
  return parseDeletePostponedMessageResult(details, context)
}
