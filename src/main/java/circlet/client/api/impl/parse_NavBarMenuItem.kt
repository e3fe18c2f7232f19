/*
 * Builds a NavBarMenuItem from required item text and a required enabled Boolean.
 */
package circlet.client.api.impl

import circlet.client.api.NavBarMenuItem
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_NavBarMenuItem(reader: JsonElement, context: CallContext): NavBarMenuItem {
    val json = reader as JsonObject
    // Both keys must be present; a missing one throws at its !! and never defaults.
    return NavBarMenuItem(
        item = getElement("item", json)!!.let { it.asValue().asText() },
        enabled = getElement("enabled", json)!!.let { it.asValue().asBoolean() }
    )
}
