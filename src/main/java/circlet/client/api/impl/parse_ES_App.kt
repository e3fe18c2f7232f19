/*
 * Decodes an ES_App from JSON. Only id, clientId, name, archived and arenaId are required; any
 * other key may be missing and then leaves its field null. The owner member profile and the owning
 * app are resolved through registry.deserializeRef. The owning app uses the same ES_App type name,
 * so a nested app object reaches this record type again through the registry.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ApplicationType
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

/**
 * Arguments evaluate in written order, so the first required key for which getElement returns null
 * stops the parse with a NullPointerException, and later keys are not checked.
 */
suspend fun parse_ES_App(reader: JsonElement, context: CallContext): ES_App {
    // The cast requires a JSON object; any other element throws ClassCastException before a field
    // is read.
    val json = reader as JsonObject
    // ApplicationType.valueOf needs the exact constant name and throws IllegalArgumentException
    // for any other text, even though the key itself is optional. createdAt is read as a long and
    // converted with toKotlinXDateTime. Redirect URI fields are kept as single strings, not split
    // into lists. Flags such as hasVerificationToken, hasSigningKey and hasBearerToken are
    // booleans, and an absent flag is null, not false.
    return ES_App(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        owner = getElement("owner", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        ownerApp = getElement("ownerApp", json)?.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        clientId = getElement("clientId", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        email = getElement("email", json)?.let { it.asValue().asText() },
        picture = getElement("picture", json)?.let { it.asValue().asText() },
        defaultExternalPicture = getElement("defaultExternalPicture", json)?.let { it.asValue().asText() },
        createdAt = getElement("createdAt", json)?.let { it.asLong().toKotlinXDateTime() },
        kind = getElement("kind", json)?.let { it.asValue().asText() },
        presentableName = getElement("presentableName", json)?.let { it.asValue().asText() },
        applicationType = getElement("applicationType", json)?.let { ApplicationType.valueOf(it.asValue().asText()) },
        clientCredentialsFlowEnabled = getElement("clientCredentialsFlowEnabled", json)?.let { it.asValue().asBoolean() },
        codeFlowEnabled = getElement("codeFlowEnabled", json)?.let { it.asValue().asBoolean() },
        codeFlowRedirectURIs = getElement("codeFlowRedirectURIs", json)?.let { it.asValue().asText() },
        pkceRequired = getElement("pkceRequired", json)?.let { it.asValue().asBoolean() },
        implicitFlowEnabled = getElement("implicitFlowEnabled", json)?.let { it.asValue().asBoolean() },
        implicitFlowRedirectURIs = getElement("implicitFlowRedirectURIs", json)?.let { it.asValue().asText() },
        endpointURI = getElement("endpointURI", json)?.let { it.asValue().asText() },
        hasVerificationToken = getElement("hasVerificationToken", json)?.let { it.asValue().asBoolean() },
        hasSigningKey = getElement("hasSigningKey", json)?.let { it.asValue().asBoolean() },
        hasPublicKeySignature = getElement("hasPublicKeySignature", json)?.let { it.asValue().asBoolean() },
        endpointSslVerification = getElement("endpointSslVerification", json)?.let { it.asValue().asBoolean() },
        basicAuthUsername = getElement("basicAuthUsername", json)?.let { it.asValue().asText() },
        hasBearerToken = getElement("hasBearerToken", json)?.let { it.asValue().asBoolean() },
        sslKeystoreAuth = getElement("sslKeystoreAuth", json)?.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
