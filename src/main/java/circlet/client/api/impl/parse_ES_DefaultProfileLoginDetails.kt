/*
 * Parses ES_DefaultProfileLoginDetails, where every field except the email-verified flag is
 * optional text.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_DefaultProfileLoginDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ES_DefaultProfileLoginDetails(reader: JsonElement, context: CallContext): ES_DefaultProfileLoginDetails {
    val json = reader as JsonObject
    // The JSON key emailVerified, not isEmailVerified, feeds isEmailVerified. It is the one
    // required key, so an object without it throws even when all the other keys are present.
    return ES_DefaultProfileLoginDetails(
        login = getElement("login", json)?.let { it.asValue().asText() },
        firstName = getElement("firstName", json)?.let { it.asValue().asText() },
        lastName = getElement("lastName", json)?.let { it.asValue().asText() },
        email = getElement("email", json)?.let { it.asValue().asText() },
        isEmailVerified = getElement("emailVerified", json)!!.let { it.asValue().asBoolean() },
        avatarUrl = getElement("avatarUrl", json)?.let { it.asValue().asText() }
    )
}
