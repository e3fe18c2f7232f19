package circlet.client.api.impl

import circlet.client.api.ContributorProfile
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

/**
 * Reads an optional member reference. A present "memberRef" is resolved with deserializeRef, given
 * a lambda that deserializes the element as TD_MemberProfile. An absent key gives a null
 * memberRef.
 */
suspend fun parse_ContributorProfile(reader: JsonElement, context: CallContext): ContributorProfile {
    val json = reader as JsonObject
    return ContributorProfile(
        memberRef = getElement("memberRef", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }
    )
}
