package circlet.workspaces

import circlet.client.api.NavBarMenuItem
import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TypographySettings
import circlet.platform.api.CallContext
import circlet.platform.api.services.impl.parseTokenInfo
import runtime.DarkTheme
import runtime.json.JsonArray
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * Rebuilds a WorkspaceState from its stored JSON form. Optional fields are read only when their
 * key is present and become null otherwise, so older saved state without them still parses.
 * darkTheme is stored as the enum's ordinal index; reordering DarkTheme values would change which
 * theme a saved number maps to.
 */
suspend fun workspaceStateFromString(

    json: JsonObject,
    context: CallContext

) = WorkspaceState(

    profile = context.registry.deserialize<TD_MemberProfile>(getElement("profile", json)!!.asObject(), context, "TD_MemberProfile")!!,
    token = parseTokenInfo(getElement("token", json)!!),
    profilePic = getElement("profilePic", json)?.asValue()?.asText2(),
    preferredLanguage = getElement("preferredLanguage", json)!!.asValue().asText2(),
    englishLanguage = context.registry.deserialize<TD_Language>(getElement("englishLanguage", json)!!.asObject(), context, "TD_Language")!!,
    navBarMenuItems = getElement("navBarMenuItems", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<NavBarMenuItem>(it.asObject(), context, "NavBarMenuItem")!! } },
    navBarProjects = (getElement("navBarProjects", json) as JsonArray).elements().map { it.asValue().asText2() },
    typographySettings = getElement("typographySettings", json)?.let { context.registry.deserialize<TypographySettings>(it.asObject(), context, "TypographySettings")!! },
    firstDayOfWeek = getElement("firstDayOfWeek", json)!!.asValue().asInt(),
    darkTheme = getElement("darkTheme", json)?.let { DarkTheme.values().get(it.asValue().asInt()) },
    themeName = getElement("themeName", json)?.asValue()?.asText2(),
    todoFilters = getElement("todoFilters", json)?.let { it.asValue().asBoolean() }
)
