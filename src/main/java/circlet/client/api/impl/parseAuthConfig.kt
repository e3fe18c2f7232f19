/*
 * Reads the three remember-me TTL settings of an AuthConfig from a JSON object.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.AuthConfig
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * This function does not suspend and takes no call context, since every field is a required
 * integer. A missing key throws through !!.
 */
fun parseAuthConfig(reader: JsonElement): AuthConfig {
    val json = reader as JsonObject
    return AuthConfig(
        dontRememberMeTtl = getElement("dontRememberMeTtl", json)!!.asValue().asInt(),
        adminRememberMeTtl = getElement("adminRememberMeTtl", json)!!.asValue().asInt(),
        userRememberMeTtl = getElement("userRememberMeTtl", json)!!.asValue().asInt()
    )
}
