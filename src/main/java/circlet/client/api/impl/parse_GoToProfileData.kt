/*
 * Builds GoToProfileData from profile, location and membership references, an optional matched
 * language, and a set of flags and counts. References go through the registry's deserializeRef
 * with an inline fallback by type name. The language is parsed by parse_TD_ProfileLanguage with
 * the same context.
 */
package circlet.client.api.impl

import circlet.client.api.GoToProfileData
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileLanguage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_GoToProfileData(reader: JsonElement, context: CallContext): GoToProfileData {
    val json = reader as JsonObject
    // location, maxMatchedLanguageName and unreadCount are optional and stay null when absent; for
    // example, an entry with unread true and no unreadCount keeps unreadCount null. Every other
    // key is required, and a missing one throws NullPointerException after the earlier fields have
    // been read.
    return GoToProfileData(
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        location = getElement("location", json)?.let { context.registry.deserializeRef<ProfileLocationsRecord>(it, context) { el, c -> c.registry.deserialize<ProfileLocationsRecord>(el.asObject(), c, "ProfileLocationsRecord")!! }!! },
        membership = getElement("membership", json)!!.let { context.registry.deserializeRef<ProfileMembershipRecord>(it, context) { el, c -> c.registry.deserialize<ProfileMembershipRecord>(el.asObject(), c, "ProfileMembershipRecord")!! }!! },
        maxMatchedUsername = getElement("maxMatchedUsername", json)!!.let { it.asValue().asBoolean() },
        maxMatchedLanguageName = getElement("maxMatchedLanguageName", json)?.let { parse_TD_ProfileLanguage(it, context) },
        starred = getElement("starred", json)!!.let { it.asValue().asBoolean() },
        starredTeamMember = getElement("starredTeamMember", json)!!.let { it.asValue().asBoolean() },
        recent = getElement("recent", json)!!.let { it.asValue().asBoolean() },
        unread = getElement("unread", json)!!.let { it.asValue().asBoolean() },
        unreadCount = getElement("unreadCount", json)?.let { it.asValue().asInt() }
    )
}
