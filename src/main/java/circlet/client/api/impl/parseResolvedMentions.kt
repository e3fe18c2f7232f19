/*
 * Reads a bare JSON array of resolved mentions, passing each item with the CallContext to
 * parse_ResolvedMention in array order.
 */
package circlet.client.api.impl

import circlet.client.api.ResolvedMention
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.elements
import runtime.json.JsonArray

suspend fun parseResolvedMentions(json: JsonElement, context: CallContext): List<ResolvedMention> =
    (json as JsonArray).elements().map { parse_ResolvedMention(it, context) }
