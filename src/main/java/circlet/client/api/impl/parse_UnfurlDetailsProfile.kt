/*
 * Builds UnfurlDetailsProfile from a required profile reference, resolved via deserializeRef with
 * a lambda that deserializes a full TD_MemberProfile, and an optional strikeThrough flag.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.UnfurlDetailsProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnfurlDetailsProfile(reader: JsonElement, context: CallContext): UnfurlDetailsProfile {
    val json = reader as JsonObject
    // A missing profile key or a null resolution throws, while a missing strikeThrough only leaves
    // that field null.
    return UnfurlDetailsProfile(
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        strikeThrough = getElement("strikeThrough", json)?.let { it.asValue().asBoolean() }
    )
}
