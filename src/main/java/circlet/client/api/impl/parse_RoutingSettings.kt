/*
 * Reads routing settings from a JSON object with three required keys: an organization mode given
 * as an enum constant's name, an array of base domains and a primary domain.
 */
package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.RoutingSettings
import circlet.client.api.COrgMode
import runtime.json.JsonArray
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RoutingSettings(j: JsonElement): RoutingSettings {
    val json = j as JsonObject
    // orgMode goes through enumValueOf, so text that matches no COrgMode constant name exactly
    // throws IllegalArgumentException. baseDomains ends up as an array, not a list.
    return RoutingSettings(
        orgMode = getElement("orgMode", json)!!.let { enumValueOf<COrgMode>(it.asValue().asText2()) },
        baseDomains = getElement("baseDomains", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() }.toTypedArray() },
        primaryDomain = getElement("primaryDomain", json)!!.asValue().asText2()
    )
}
