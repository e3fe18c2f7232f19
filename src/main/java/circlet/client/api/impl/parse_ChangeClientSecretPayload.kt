/*
 * Builds a ChangeClientSecretPayload from a JSON object. clientId and newClientSecret are required
 * text and throw when missing, while userId and verificationToken are optional and become null
 * when absent. The context is not used.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ChangeClientSecretPayload
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChangeClientSecretPayload(reader: JsonElement, context: CallContext): ChangeClientSecretPayload {
    val json = reader as JsonObject
    return ChangeClientSecretPayload(
        clientId = getElement("clientId", json)!!.let { it.asValue().asText() },
        newClientSecret = getElement("newClientSecret", json)!!.let { it.asValue().asText() },
        userId = getElement("userId", json)?.let { it.asValue().asText() },
        verificationToken = getElement("verificationToken", json)?.let { it.asValue().asText() }
    )
}
