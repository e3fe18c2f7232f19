/*
 * Parses three small replies by hand: M2Typing, TotalUnread and ResolvedMention. Each casts the
 * element to a JSON object and reads required keys with !!. Only M2Typing's stop flag is optional.
 * TotalUnread takes no call context because it reads just two integers.
 */
package circlet.client.api.impl

import circlet.client.api.M2Typing
import circlet.client.api.ResolvedMention
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TotalUnread
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

// Replies of M2 calls whose classes the registry does not hold: plain objects read under their
// property names, references through the registry as everywhere else.

suspend fun parse_M2Typing(reader: JsonElement, context: CallContext): M2Typing {
    val json = reader as JsonObject
    // channel is read with asText2. profile is resolved through deserializeRef, with a fallback
    // that reads a full "TD_MemberProfile". stop is null when its key is absent.
    return M2Typing(
        channel = getElement("channel", json)!!.asValue().asText2(),
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        stop = getElement("stop", json)?.let { it.asValue().asBoolean() }
    )
}

/**
 * Both counts are required Int values; a missing key throws through !!.
 */
fun parse_TotalUnread(reader: JsonElement): TotalUnread {
    val json = reader as JsonObject
    return TotalUnread(
        totalUnreadMessages = getElement("totalUnreadMessages", json)!!.asValue().asInt(),
        totalMessages = getElement("totalMessages", json)!!.asValue().asInt()
    )
}

suspend fun parse_ResolvedMention(reader: JsonElement, context: CallContext): ResolvedMention {
    val json = reader as JsonObject
    // mention is read with asText2, and unfurl is handed to parseUnfurl together with the context.
    // A missing key throws.
    return ResolvedMention(
        mention = getElement("mention", json)!!.asValue().asText2(),
        unfurl = getElement("unfurl", json)!!.let { parseUnfurl(it, context) }
    )
}
