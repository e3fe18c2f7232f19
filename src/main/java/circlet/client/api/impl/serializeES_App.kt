/*
 * Writes an ES_App into a JSON object. Only id, clientId, name, archived and arenaId are always
 * written; every other property is nullable and is emitted only when set, so a consumer must treat
 * a missing key as unknown. The owner and ownerApp references become fullId strings, createdAt
 * becomes a long via toEpochMillis, and applicationType becomes its name string.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationType
import circlet.client.api.apps.ES_App
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeES_App(value: ES_App, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // owner and ownerApp are checked separately, so an app can be written with either reference,
    // both or neither.
    val owner = value.owner
    if (owner != null) {
        context.putString("owner", owner.fullId())
    }
    val ownerApp = value.ownerApp
    if (ownerApp != null) {
        context.putString("ownerApp", ownerApp.fullId())
    }
    // clientId and name are required strings and are written unconditionally, between the optional
    // references and the optional contact fields.
    context.putString("clientId", value.clientId)
    context.putString("name", value.name)
    val email = value.email
    if (email != null) {
        context.putString("email", email)
    }
    val picture = value.picture
    if (picture != null) {
        context.putString("picture", picture)
    }
    val defaultExternalPicture = value.defaultExternalPicture
    if (defaultExternalPicture != null) {
        context.putString("defaultExternalPicture", defaultExternalPicture)
    }
    // createdAt is flattened to a number here, not written as a nested date object.
    val createdAt = value.createdAt
    if (createdAt != null) {
        context.putLong("createdAt", createdAt.toEpochMillis())
    }
    val kind = value.kind
    if (kind != null) {
        context.putString("kind", kind)
    }
    val presentableName = value.presentableName
    if (presentableName != null) {
        context.putString("presentableName", presentableName)
    }
    val applicationType = value.applicationType
    if (applicationType != null) {
        context.putString("applicationType", applicationType.name)
    }
    // The flow settings are nullable Booleans, so a false value is still written and only null
    // leaves the key out. For example, pkceRequired = false writes false, while pkceRequired =
    // null writes no pkceRequired key.
    val clientCredentialsFlowEnabled = value.clientCredentialsFlowEnabled
    if (clientCredentialsFlowEnabled != null) {
        context.putBoolean("clientCredentialsFlowEnabled", clientCredentialsFlowEnabled)
    }
    val codeFlowEnabled = value.codeFlowEnabled
    if (codeFlowEnabled != null) {
        context.putBoolean("codeFlowEnabled", codeFlowEnabled)
    }
    val codeFlowRedirectURIs = value.codeFlowRedirectURIs
    if (codeFlowRedirectURIs != null) {
        context.putString("codeFlowRedirectURIs", codeFlowRedirectURIs)
    }
    val pkceRequired = value.pkceRequired
    if (pkceRequired != null) {
        context.putBoolean("pkceRequired", pkceRequired)
    }
    val implicitFlowEnabled = value.implicitFlowEnabled
    if (implicitFlowEnabled != null) {
        context.putBoolean("implicitFlowEnabled", implicitFlowEnabled)
    }
    val implicitFlowRedirectURIs = value.implicitFlowRedirectURIs
    if (implicitFlowRedirectURIs != null) {
        context.putString("implicitFlowRedirectURIs", implicitFlowRedirectURIs)
    }
    val endpointURI = value.endpointURI
    if (endpointURI != null) {
        context.putString("endpointURI", endpointURI)
    }
    // hasVerificationToken, hasSigningKey, hasPublicKeySignature and hasBearerToken are written as
    // flags only; this function emits no token, key or signature value.
    val hasVerificationToken = value.hasVerificationToken
    if (hasVerificationToken != null) {
        context.putBoolean("hasVerificationToken", hasVerificationToken)
    }
    val hasSigningKey = value.hasSigningKey
    if (hasSigningKey != null) {
        context.putBoolean("hasSigningKey", hasSigningKey)
    }
    val hasPublicKeySignature = value.hasPublicKeySignature
    if (hasPublicKeySignature != null) {
        context.putBoolean("hasPublicKeySignature", hasPublicKeySignature)
    }
    val endpointSslVerification = value.endpointSslVerification
    if (endpointSslVerification != null) {
        context.putBoolean("endpointSslVerification", endpointSslVerification)
    }
    // basicAuthUsername and sslKeystoreAuth are written as plain strings when present.
    val basicAuthUsername = value.basicAuthUsername
    if (basicAuthUsername != null) {
        context.putString("basicAuthUsername", basicAuthUsername)
    }
    val hasBearerToken = value.hasBearerToken
    if (hasBearerToken != null) {
        context.putBoolean("hasBearerToken", hasBearerToken)
    }
    val sslKeystoreAuth = value.sslKeystoreAuth
    if (sslKeystoreAuth != null) {
        context.putString("sslKeystoreAuth", sslKeystoreAuth)
    }
    // archived and arenaId close the object and are always present, whatever the optional fields
    // hold.
    context.putBoolean("archived", value.archived)
    context.putString("arenaId", value.arenaId)
}
