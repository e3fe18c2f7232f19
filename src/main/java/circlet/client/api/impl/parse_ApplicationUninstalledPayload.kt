/*
 * Reads the payload for an uninstalled application: required client id and server URL texts, plus
 * an optional user id and verification token. Each optional field is null when its key is absent,
 * and input that is not a JSON object fails at the cast.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUninstalledPayload
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ApplicationUninstalledPayload(reader: JsonElement, context: CallContext): ApplicationUninstalledPayload {
    val json = reader as JsonObject
    return ApplicationUninstalledPayload(
        clientId = getElement("clientId", json)!!.let { it.asValue().asText() },
        serverUrl = getElement("serverUrl", json)!!.let { it.asValue().asText() },
        userId = getElement("userId", json)?.let { it.asValue().asText() },
        verificationToken = getElement("verificationToken", json)?.let { it.asValue().asText() }
    )
}
