/*
 * Reads SMTP settings from a JSON object with two required keys: an enabled flag, and a nested
 * configuration that parseSmtpConfiguration reads.
 */
package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.SmtpSettings
import circlet.client.api.SmtpConfiguration
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_SmtpSettings(j: JsonElement): SmtpSettings {
    val json = j as JsonObject
    // Either key missing throws at its !!. The configuration is parsed even when isEnabled is
    // false.
    return SmtpSettings(
        isEnabled = getElement("isEnabled", json)!!.asValue().asBoolean(),
        configuration = getElement("configuration", json)!!.let { parseSmtpConfiguration(it) }
    )
}
