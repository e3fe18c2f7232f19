/*
 * Reads a ProfileProjectSidebarSettings from a JSON object. Text and boolean fields are read
 * directly. Both item lists are built element by element, in array order, through the registry as
 * "ProjectSidebarItem" objects.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileProjectSidebarSettings
import circlet.client.api.ProjectSidebarItem
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProfileProjectSidebarSettings(reader: JsonElement, context: CallContext): ProfileProjectSidebarSettings {
    val json = reader as JsonObject
    // arenaId, id, settings and archived are required and throw when absent. configurationSettings
    // and temporaryId become null when absent, while an empty "configurationSettings" array gives
    // an empty list rather than null. Any item the registry returns as null also throws.
    return ProfileProjectSidebarSettings(
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        settings = getElement("settings", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ProjectSidebarItem>(it.asObject(), context, "ProjectSidebarItem")!! } },
        configurationSettings = getElement("configurationSettings", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<ProjectSidebarItem>(it.asObject(), context, "ProjectSidebarItem")!! } },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() }
    )
}
