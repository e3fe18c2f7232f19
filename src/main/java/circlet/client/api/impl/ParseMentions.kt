package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Exposes parseMentionsJson under the parseMentions name, passing the call context through.
 */
suspend fun parseMentions(p: JsonElement, context: CallContext): Any? { return parseMentionsJson(p, context) }
