/*
 * Reads the single required poll field into M2PollContent, resolving it through deserializeRef
 * with a fallback that reads a full "PollRecord".
 */
package circlet.client.api.impl

import circlet.client.api.M2PollContent
import circlet.client.api.PollRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_M2PollContent(reader: JsonElement, context: CallContext): M2PollContent {
    val json = reader as JsonObject
    // A missing poll key or a null result throws through !!.
    return M2PollContent(
        poll = getElement("poll", json)!!.let { context.registry.deserializeRef<PollRecord>(it, context) { el, c -> c.registry.deserialize<PollRecord>(el.asObject(), c, "PollRecord")!! }!! }
    )
}
