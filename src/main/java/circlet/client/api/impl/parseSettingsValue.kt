/*
 * Builds a SettingsValue from a JSON object by reading each field by name and converting it to the
 * type the constructor needs. The field types are booleans, enum constants matched by name, plain
 * text, a nested profile email, and a project reference resolved through the call context's
 * registry. Only emailNotificationsEnabled and firstDayOfWeek are required; every other field
 * becomes null when getElement finds nothing.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.DraftDocumentType
import circlet.client.api.PR_Project
import circlet.client.api.SettingsValue
import circlet.client.api.TD_ProfileEmail
import circlet.platform.api.CallContext
import circlet.platform.api.Weekday
import runtime.DarkTheme
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * Suspends because defaultProject goes through context.registry.deserializeRef. Each enum field
 * throws IllegalArgumentException when its text names no constant, for example "Funday" for
 * Weekday.
 */
suspend fun parseSettingsValue(reader: JsonElement, context: CallContext): SettingsValue {
    val json = reader as JsonObject
    return SettingsValue(
        emailNotificationsEnabled = getElement("emailNotificationsEnabled", json)!!.asValue().asBoolean(),
        firstDayOfWeek = getElement("firstDayOfWeek", json)!!.let { enumValueOf<Weekday>(it.asValue().asText2()) },
        darkTheme = getElement("darkTheme", json)?.let { enumValueOf<DarkTheme>(it.asValue().asText2()) },
        themeName = getElement("themeName", json)?.let { it.asValue().asText2() },
        calendarView = getElement("calendarView", json)?.let { it.asValue().asText2() },
        notificationEmail = getElement("notificationEmail", json)?.let { parse_TD_ProfileEmail(it) },
        draftType = getElement("draftType", json)?.let { enumValueOf<DraftDocumentType>(it.asValue().asText2()) },
        todoFilters = getElement("todoFilters", json)?.let { it.asValue().asBoolean() },
        defaultProject = getElement("defaultProject", json)?.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! }
    )
}
