/*
 * Builds a RefreshTokenPayload from a JSON object. The clientId, refreshToken and scope fields are
 * required text fields that throw NullPointerException when getElement returns null for them. The
 * userId and verificationToken fields stay null in that case.
 */
package circlet.client.api.impl

import circlet.client.api.apps.RefreshTokenPayload
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_RefreshTokenPayload(reader: JsonElement, context: CallContext): RefreshTokenPayload {
    val json = reader as JsonObject
    return RefreshTokenPayload(
        clientId = getElement("clientId", json)!!.let { it.asValue().asText() },
        refreshToken = getElement("refreshToken", json)!!.let { it.asValue().asText() },
        scope = getElement("scope", json)!!.let { it.asValue().asText() },
        userId = getElement("userId", json)?.let { it.asValue().asText() },
        verificationToken = getElement("verificationToken", json)?.let { it.asValue().asText() }
    )
}
