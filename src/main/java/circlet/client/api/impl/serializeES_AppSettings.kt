/*
 * Writes ES_AppSettings, a set of app flow and endpoint settings in which every field is optional.
 * Each value is written only when it is non-null, so an all-null settings value produces an object
 * with no keys.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ES_AppSettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeES_AppSettings(value: ES_AppSettings, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The Boolean fields distinguish false from null: false is written, and null is skipped.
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
    // The key here is endpointUri, spelled differently from the endpointURI key that
    // serializeES_App writes, so the two payloads do not share this key name.
    val endpointUri = value.endpointUri
    if (endpointUri != null) {
        context.putString("endpointUri", endpointUri)
    }
    val endpointSslVerification = value.endpointSslVerification
    if (endpointSslVerification != null) {
        context.putBoolean("endpointSslVerification", endpointSslVerification)
    }
    val hasVerificationToken = value.hasVerificationToken
    if (hasVerificationToken != null) {
        context.putBoolean("hasVerificationToken", hasVerificationToken)
    }
}
