/*
 * Reads MeInfo, the current member's settings, from one JSON object. Three properties are
 * references resolved through the registry's deserializeRef: the profile as a TD_MemberProfile and
 * two languages as TD_Language. The nav bar menu items are full registry records, typography
 * settings go to parse_TypographySettings, and the darkTheme and draftType texts map to enum
 * constants by exact name.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.DraftDocumentType
import circlet.client.api.MeInfo
import circlet.client.api.NavBarMenuItem
import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TypographySettings
import circlet.platform.api.CallContext
import runtime.DarkTheme
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseMeInfo(reader: JsonElement, context: CallContext): MeInfo {
    val json = reader as JsonObject
    // Required properties, which throw at their !! when absent, are profile, preferredLanguage,
    // englishLanguage, navBarProjects and firstDayOfWeek. Every other property stays null when
    // missing. navBarProjects is read as a list of strings in JSON order. firstDayOfWeek is an Int
    // taken as is with no range check. An unknown darkTheme or draftType name makes enumValueOf
    // throw IllegalArgumentException.
    return MeInfo(
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        profilePic = getElement("profilePic", json)?.let { it.asValue().asText2() },
        preferredLanguage = getElement("preferredLanguage", json)!!.let { context.registry.deserializeRef<TD_Language>(it, context) { el, c -> c.registry.deserialize<TD_Language>(el.asObject(), c, "TD_Language")!! }!! },
        englishLanguage = getElement("englishLanguage", json)!!.let { context.registry.deserializeRef<TD_Language>(it, context) { el, c -> c.registry.deserialize<TD_Language>(el.asObject(), c, "TD_Language")!! }!! },
        navBarMenuItems = getElement("navBarMenuItems", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<NavBarMenuItem>(it.asObject(), context, "NavBarMenuItem")!! } },
        navBarProjects = getElement("navBarProjects", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } },
        typographySettings = getElement("typographySettings", json)?.let { parse_TypographySettings(it) },
        firstDayOfWeek = getElement("firstDayOfWeek", json)!!.asValue().asInt(),
        darkTheme = getElement("darkTheme", json)?.let { enumValueOf<DarkTheme>(it.asValue().asText2()) },
        themeName = getElement("themeName", json)?.let { it.asValue().asText2() },
        draftType = getElement("draftType", json)?.let { enumValueOf<DraftDocumentType>(it.asValue().asText2()) },
        todoFilters = getElement("todoFilters", json)?.let { it.asValue().asBoolean() }
    )
}
