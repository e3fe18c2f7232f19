/*
 * Reads a TD_ProfileEmail from JSON with required id and email text and an optional blocked flag.
 * It takes no context and is not suspending.
 */
package circlet.client.api.impl

import circlet.client.api.TD_ProfileEmail
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

fun parse_TD_ProfileEmail(reader: JsonElement): TD_ProfileEmail {
    val json = reader as JsonObject
    return TD_ProfileEmail(
        id = getElement("id", json)!!.asValue().asText2(),
        email = getElement("email", json)!!.asValue().asText2(),
        blocked = getElement("blocked", json)?.let { it.asValue().asBoolean() }
    )
}
