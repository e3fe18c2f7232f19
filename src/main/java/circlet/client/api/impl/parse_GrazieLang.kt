/*
 * Reads a GrazieLang with required code and name text from a JSON object.
 */
package circlet.client.api.impl

import circlet.client.api.GrazieLang
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_GrazieLang(reader: JsonElement, context: CallContext): GrazieLang {
    val json = reader as JsonObject
    // If reader is not a JsonObject the cast throws ClassCastException. A missing code or name
    // throws NullPointerException.
    return GrazieLang(
        code = getElement("code", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() }
    )
}
