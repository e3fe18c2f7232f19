package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.elements

/**
 * Exposes parse_ResolvedMention under the parseMentions name, passing the call context through.
 */
suspend fun parseMentions(p: JsonElement, context: CallContext): Any? { return (p as JsonArray).elements().map { parse_ResolvedMention(it, context) } }
