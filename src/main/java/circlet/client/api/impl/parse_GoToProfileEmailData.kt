/*
 * Builds GoToProfileEmailData from a match score, the matched email text, profile, location,
 * absence and membership references, and a starred flag. Each reference is resolved through
 * deserializeRef with a lambda that deserializes an inline object under its type name.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceRecord
import circlet.client.api.GoToProfileEmailData
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_GoToProfileEmailData(reader: JsonElement, context: CallContext): GoToProfileEmailData {
    val json = reader as JsonObject
    // location and currentAbsence are optional and stay null when absent; match, email, profile,
    // membership and starred are required. Arguments are read in the order written, so a missing
    // profile throws before location is looked at.
    return GoToProfileEmailData(
        match = getElement("match", json)!!.let { it.asValue().asInt() },
        email = getElement("email", json)!!.let { it.asValue().asText() },
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        location = getElement("location", json)?.let { context.registry.deserializeRef<ProfileLocationsRecord>(it, context) { el, c -> c.registry.deserialize<ProfileLocationsRecord>(el.asObject(), c, "ProfileLocationsRecord")!! }!! },
        currentAbsence = getElement("currentAbsence", json)?.let { context.registry.deserializeRef<AbsenceRecord>(it, context) { el, c -> c.registry.deserialize<AbsenceRecord>(el.asObject(), c, "AbsenceRecord")!! }!! },
        membership = getElement("membership", json)!!.let { context.registry.deserializeRef<ProfileMembershipRecord>(it, context) { el, c -> c.registry.deserialize<ProfileMembershipRecord>(el.asObject(), c, "ProfileMembershipRecord")!! }!! },
        starred = getElement("starred", json)!!.let { it.asValue().asBoolean() }
    )
}
