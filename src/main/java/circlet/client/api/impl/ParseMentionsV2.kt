package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Exposes parseMentionsV2Json under the parseMentionsV2 name, passing the call context through.
 */
suspend fun parseMentionsV2(p: JsonElement, context: CallContext): Any? { return parseMentionsV2Json(p, context) }
