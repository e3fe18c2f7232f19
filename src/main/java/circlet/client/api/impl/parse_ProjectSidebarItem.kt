/*
 * Builds a ProjectSidebarItem from a JSON object with two required keys: name, read as text, and
 * isEnabled, read as a boolean.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectSidebarItem
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ProjectSidebarItem(reader: JsonElement, context: CallContext): ProjectSidebarItem {
    // Input that is not an object fails this cast with ClassCastException. A null from getElement
    // for either key throws NullPointerException.
    val json = reader as JsonObject
    return ProjectSidebarItem(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        isEnabled = getElement("isEnabled", json)!!.let { it.asValue().asBoolean() }
    )
}
