/*
 * Turns a JSON object into ProfileHitDetails, which holds four references: a member profile plus
 * its absences, membership and locations records. Each reference is resolved through
 * deserializeRef with a lambda that deserializes the matching record type by name.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.ProfileHitDetails
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ProfileHitDetails(reader: JsonElement, context: CallContext): ProfileHitDetails {
    val json = reader as JsonObject
    // Only absencesRef is optional, and it becomes null when its key is missing. ref,
    // membershipRef and locationsRef must be present. They are evaluated in the listed order, so
    // the first missing one raises the error.
    return ProfileHitDetails(
        ref = getElement("ref", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        absencesRef = getElement("absencesRef", json)?.let { context.registry.deserializeRef<ProfileAbsencesRecord>(it, context) { el, c -> c.registry.deserialize<ProfileAbsencesRecord>(el.asObject(), c, "ProfileAbsencesRecord")!! }!! },
        membershipRef = getElement("membershipRef", json)!!.let { context.registry.deserializeRef<ProfileMembershipRecord>(it, context) { el, c -> c.registry.deserialize<ProfileMembershipRecord>(el.asObject(), c, "ProfileMembershipRecord")!! }!! },
        locationsRef = getElement("locationsRef", json)!!.let { context.registry.deserializeRef<ProfileLocationsRecord>(it, context) { el, c -> c.registry.deserialize<ProfileLocationsRecord>(el.asObject(), c, "ProfileLocationsRecord")!! }!! }
    )
}
