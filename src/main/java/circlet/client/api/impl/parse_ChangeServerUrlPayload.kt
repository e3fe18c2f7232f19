/*
 * Builds a ChangeServerUrlPayload by the same rules as the client-secret payload. clientId and
 * newServerUrl are required text, userId and verificationToken are optional and null when absent,
 * and the context is not read.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ChangeServerUrlPayload
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChangeServerUrlPayload(reader: JsonElement, context: CallContext): ChangeServerUrlPayload {
    val json = reader as JsonObject
    return ChangeServerUrlPayload(
        clientId = getElement("clientId", json)!!.let { it.asValue().asText() },
        newServerUrl = getElement("newServerUrl", json)!!.let { it.asValue().asText() },
        userId = getElement("userId", json)?.let { it.asValue().asText() },
        verificationToken = getElement("verificationToken", json)?.let { it.asValue().asText() }
    )
}
