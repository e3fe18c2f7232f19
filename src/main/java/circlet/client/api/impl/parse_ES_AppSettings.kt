/*
 * Builds ES_AppSettings from a JSON object in which every key is optional. Each absent key yields
 * a null field, so an empty object gives settings with all nine fields null.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ES_AppSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ES_AppSettings(reader: JsonElement, context: CallContext): ES_AppSettings {
    val json = reader as JsonObject
    // The two redirect-URI fields and endpointUri are read as single text values, not arrays; the
    // other six fields are booleans. A key that is present is always converted and never skipped,
    // so only an absent key produces null, and a stored false is not the same as null.
    return ES_AppSettings(
        clientCredentialsFlowEnabled = getElement("clientCredentialsFlowEnabled", json)?.let { it.asValue().asBoolean() },
        codeFlowEnabled = getElement("codeFlowEnabled", json)?.let { it.asValue().asBoolean() },
        codeFlowRedirectURIs = getElement("codeFlowRedirectURIs", json)?.let { it.asValue().asText() },
        pkceRequired = getElement("pkceRequired", json)?.let { it.asValue().asBoolean() },
        implicitFlowEnabled = getElement("implicitFlowEnabled", json)?.let { it.asValue().asBoolean() },
        implicitFlowRedirectURIs = getElement("implicitFlowRedirectURIs", json)?.let { it.asValue().asText() },
        endpointUri = getElement("endpointUri", json)?.let { it.asValue().asText() },
        endpointSslVerification = getElement("endpointSslVerification", json)?.let { it.asValue().asBoolean() },
        hasVerificationToken = getElement("hasVerificationToken", json)?.let { it.asValue().asBoolean() }
    )
}
