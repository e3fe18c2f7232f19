/*
 * Builds GoToEverythingProfileData from an integer match, four record references and two flags.
 * Each reference goes through the registry's deserializeRef with a lambda that deserializes an
 * inline object under the record's type name. The profile and membership references are required;
 * location and currentAbsence may be left out.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceRecord
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_GoToEverythingProfileData(reader: JsonElement, context: CallContext): GoToEverythingProfileData {
    val json = reader as JsonObject
    // An absent location or currentAbsence yields null, but a present one that deserializeRef
    // resolves to null throws through the inner !!. starred and external are required booleans.
    return GoToEverythingProfileData(
        match = getElement("match", json)!!.let { it.asValue().asInt() },
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        location = getElement("location", json)?.let { context.registry.deserializeRef<ProfileLocationsRecord>(it, context) { el, c -> c.registry.deserialize<ProfileLocationsRecord>(el.asObject(), c, "ProfileLocationsRecord")!! }!! },
        membership = getElement("membership", json)!!.let { context.registry.deserializeRef<ProfileMembershipRecord>(it, context) { el, c -> c.registry.deserialize<ProfileMembershipRecord>(el.asObject(), c, "ProfileMembershipRecord")!! }!! },
        currentAbsence = getElement("currentAbsence", json)?.let { context.registry.deserializeRef<AbsenceRecord>(it, context) { el, c -> c.registry.deserialize<AbsenceRecord>(el.asObject(), c, "AbsenceRecord")!! }!! },
        starred = getElement("starred", json)!!.let { it.asValue().asBoolean() },
        external = getElement("external", json)!!.let { it.asValue().asBoolean() }
    )
}
