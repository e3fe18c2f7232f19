package circlet.workspaces

import circlet.client.api.impl.parseNavBarMenuItem
import circlet.client.api.impl.parseTdLanguage
import circlet.client.api.impl.parseTdMemberProfile
import circlet.client.api.impl.parseTypographySettings
import circlet.platform.api.CallContextImpl
import circlet.platform.api.services.impl.parseTokenInfo
import runtime.DarkTheme
import runtime.json.JsonObjectParser
import runtime.json.arrayAt
import runtime.json.getBoolean
import runtime.json.getInt
import runtime.json.getString
import runtime.json.getText
import runtime.json.isPresent
import runtime.json.mapArray
import runtime.json.mapElements
import runtime.json.objectAt
import runtime.json.string

/**
 * Rebuilds a WorkspaceState from its stored JSON form. Optional fields are read only when their
 * key is present and become null otherwise, so older saved state without them still parses.
 * darkTheme is stored as the enum's ordinal index; reordering DarkTheme values would change which
 * theme a saved number maps to. Null entries in navBarProjects become empty strings.
 */
suspend fun workspaceStateFromString(

    parser: JsonObjectParser,
    context: CallContextImpl

) = WorkspaceState(

    profile = parser.objectAt("profile").parseTdMemberProfile(context),
    token = parseTokenInfo(parser.objectAt("token")),
    profilePic = parser.string("profilePic"),
    preferredLanguage = parser.getString("preferredLanguage"),
    englishLanguage = parseTdLanguage(parser.objectAt("englishLanguage")),
    navBarMenuItems = if (parser.isPresent("navBarMenuItems")) parser.arrayAt("navBarMenuItems")?.mapElements { parseNavBarMenuItem(it) } else null,
    navBarProjects = parser.arrayAt("navBarProjects").mapArray { getText() ?: "" },
    typographySettings = if (parser.isPresent("typographySettings")) parser.objectAt("typographySettings")?.parseTypographySettings() else null,
    firstDayOfWeek = parser.getInt("firstDayOfWeek"),
    darkTheme = if (parser.isPresent("darkTheme")) DarkTheme.values().get(parser.getInt("darkTheme")) else null,
    themeName = parser.string("themeName"),
    todoFilters = if (parser.isPresent("todoFilters")) parser.getBoolean("todoFilters") else null
)
