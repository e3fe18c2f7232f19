/*
 * Builds an InitPayload from a JSON object. clientId, clientSecret and serverUrl are required
 * text, while state, userId and verificationToken are optional and become null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.apps.InitPayload
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_InitPayload(reader: JsonElement, context: CallContext): InitPayload {
    val json = reader as JsonObject
    // All six values are taken as given, with no trimming or checks, and a missing required key
    // throws from !!.
    return InitPayload(
        clientId = getElement("clientId", json)!!.let { it.asValue().asText() },
        clientSecret = getElement("clientSecret", json)!!.let { it.asValue().asText() },
        serverUrl = getElement("serverUrl", json)!!.let { it.asValue().asText() },
        state = getElement("state", json)?.let { it.asValue().asText() },
        userId = getElement("userId", json)?.let { it.asValue().asText() },
        verificationToken = getElement("verificationToken", json)?.let { it.asValue().asText() }
    )
}
