/*
 * Sends a partial update of one application to Applications.updateApp and parses the reply as an
 * application result. The API flag check runs first. Then a JSON body is built one key at a time,
 * and callNotNull sends it and passes the returned element to parseApplicationResult. Options that
 * can never be null are written with inlineKOption. Nullable ones each get an obj block for their
 * key and are written by a typed write*Field helper that uses the service's serialization
 * registry. Key order in the body follows the statements below, not the parameter list.
 */
package circlet.client.api.impl

import circlet.client.api.EndpointAppLevelAuthUpdateType
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.platform.api.KOption
import circlet.platform.api.inlineKOption
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.JsonObjectWrapper
import runtime.json.json

/**
 * Parameter order differs from key order in the body: for example, name is the first parameter but
 * is written after application.
 */
internal suspend fun ApplicationsProxy.updateAppResult(
    name: KOption<String>,
    clientSecret: KOption<String>,
    clientCredentialsFlowEnabled: KOption<Boolean>,
    pkceRequired: KOption<Boolean>,
    implicitFlowEnabled: KOption<Boolean>,
    application: ApplicationIdentifier?,
    description: KOption<String>?,
    pictureAttachmentId: KOption<String?>?,
    defaultExternalPicture: KOption<String?>?,
    codeFlowEnabled: KOption<Boolean>?,
    codeFlowRedirectURIs: KOption<String?>?,
    implicitFlowRedirectURIs: KOption<String?>?,
    endpointUri: KOption<String?>?,
    endpointSslVerification: KOption<Boolean>?,
    hasVerificationToken: KOption<Boolean>?,
    hasPublicKeySignature: KOption<Boolean>?,
    hasSigningKey: KOption<Boolean>?,
    appLevelAuth: KOption<EndpointAppLevelAuthUpdateType>?,
    sslKeystoreAuth: KOption<String?>?,
    basicAuthUsername: KOption<String>?,
    basicAuthPassword: KOption<String>?,
    bearerAuthToken: KOption<String>?
): Any? {
    // This runs before anything is serialized or sent, so the flag requirement is checked ahead of
    // the network call.
    requireApiFlag(Applications.Flags.KOptionCompatImplemented, service)
    // The service name, method name, body, the literal true and a parser lambda go to callNotNull,
    // and the response element is decoded by parseApplicationResult with the call's context.
    return service.callNotNull(
        "Applications",
        "updateApp",
        JsonObjectWrapper(json {
            obj("application") {
                // When application is null, the obj block for this key still runs but writes
                // nothing; otherwise the identifier is serialized through the registry.
                if (application != null) serializeApplicationIdentifier(application, it, service.serializationRegistry)
            }
            // name is a non-null option, so it is written with inlineKOption and addString instead
            // of being nested in obj.
            inlineKOption("name", name) { addString(it) }
            obj("description") {
                if (description != null) writeStringField(
                    description,
                    it,
                    service.serializationRegistry
                )
            }
            // By type, pictureAttachmentId has three states: a null argument (nothing written), an
            // option holding null, or an option holding a string; writeNullableStringField lets
            // the inner null be sent.
            obj("pictureAttachmentId") {
                if (pictureAttachmentId != null) writeNullableStringField(
                    pictureAttachmentId,
                    it,
                    service.serializationRegistry
                )
            }
            obj("defaultExternalPicture") {
                if (defaultExternalPicture != null) writeNullableStringField(
                    defaultExternalPicture,
                    it,
                    service.serializationRegistry
                )
            }
            // clientSecret and clientCredentialsFlowEnabled use the same inline pattern as name,
            // with addString or addBoolean matching the value type.
            inlineKOption("clientSecret", clientSecret) { addString(it) }
            inlineKOption("clientCredentialsFlowEnabled", clientCredentialsFlowEnabled) { addBoolean(it) }
            obj("codeFlowEnabled") {
                if (codeFlowEnabled != null) writeBooleanField(
                    codeFlowEnabled,
                    it,
                    service.serializationRegistry
                )
            }
            obj("codeFlowRedirectURIs") {
                if (codeFlowRedirectURIs != null) writeNullableStringField(
                    codeFlowRedirectURIs,
                    it,
                    service.serializationRegistry
                )
            }
            // pkceRequired and implicitFlowEnabled are also non-null options, so they are inlined
            // between the nested redirect URI keys.
            inlineKOption("pkceRequired", pkceRequired) { addBoolean(it) }
            inlineKOption("implicitFlowEnabled", implicitFlowEnabled) { addBoolean(it) }
            obj("implicitFlowRedirectURIs") {
                if (implicitFlowRedirectURIs != null) writeNullableStringField(
                    implicitFlowRedirectURIs,
                    it,
                    service.serializationRegistry
                )
            }
            obj("endpointUri") {
                if (endpointUri != null) writeNullableStringField(
                    endpointUri,
                    it,
                    service.serializationRegistry
                )
            }
            obj("endpointSslVerification") {
                if (endpointSslVerification != null) writeBooleanField(
                    endpointSslVerification,
                    it,
                    service.serializationRegistry
                )
            }
            obj("hasVerificationToken") {
                if (hasVerificationToken != null) writeBooleanField(
                    hasVerificationToken,
                    it,
                    service.serializationRegistry
                )
            }
            obj("hasPublicKeySignature") {
                if (hasPublicKeySignature != null) writeBooleanField(
                    hasPublicKeySignature,
                    it,
                    service.serializationRegistry
                )
            }
            obj("hasSigningKey") {
                if (hasSigningKey != null) writeBooleanField(
                    hasSigningKey,
                    it,
                    service.serializationRegistry
                )
            }
            // appLevelAuth carries an EndpointAppLevelAuthUpdateType option and is written with
            // writeEnumField.
            obj("appLevelAuth") {
                if (appLevelAuth != null) writeEnumField(
                    appLevelAuth,
                    it,
                    service.serializationRegistry
                )
            }
            obj("sslKeystoreAuth") {
                if (sslKeystoreAuth != null) writeNullableStringField(
                    sslKeystoreAuth,
                    it,
                    service.serializationRegistry
                )
            }
            // The credential options hold no inner null, so writeStringField is used; a null
            // argument leaves this key's block empty.
            obj("basicAuthUsername") {
                if (basicAuthUsername != null) writeStringField(
                    basicAuthUsername,
                    it,
                    service.serializationRegistry
                )
            }
            obj("basicAuthPassword") {
                if (basicAuthPassword != null) writeStringField(
                    basicAuthPassword,
                    it,
                    service.serializationRegistry
                )
            }
            obj("bearerAuthToken") {
                if (bearerAuthToken != null) writeStringField(
                    bearerAuthToken,
                    it,
                    service.serializationRegistry
                )
            }
        }),
        true
    ) { element, context -> parseApplicationResult(element, context) }
}
