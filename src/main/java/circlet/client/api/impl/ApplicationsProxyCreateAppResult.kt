/*
 * Builds the JSON body for the Applications createApp call and sends it through the proxy's
 * service. Invoking the object creates a fresh Jackson object node and writes each supplied
 * constructor value into it through a JsonBuilderContext. The endpoint auth settings are nested as
 * a child object. The node is then wrapped and passed, with a result parser, to the service.
 * Description and email also need their API flags before they are written.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.EndpointAuthCreate
import circlet.client.api.apps.Applications
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Holds the arguments of one createApp request. Every value except name is left out of the body
 * when it is null, so a caller sets only the settings it wants to send.
 */
internal class ApplicationsProxyCreateAppResult(private val decorator : ApplicationsProxy, private val name : String?, private val description : String?, private val pictureAttachmentId : String?, private val defaultExternalPicture : String?, private val email : String?, private val clientId : String?, private val clientSecret : String?, private val clientCredentialsFlowEnabled : Boolean?, private val codeFlowEnabled : Boolean?, private val codeFlowRedirectUris : String?, private val pkceRequired : Boolean?, private val implicitFlowEnabled : Boolean?, private val implicitFlowRedirectUris : String?, private val endpointUri : String?, private val endpointSslVerification : Boolean?, private val appLevelAuth : EndpointAuthCreate?, private val sslKeystoreAuth : String?, private val hasSigningKey : Boolean?, private val hasPublicKeySignature : Boolean?, private val basicAuthUsername : String?, private val basicAuthPassword : String?, private val bearerAuthToken : String?, private val connectToSpace : Boolean?, private val state : String?) {
    /**
     * Each call starts from a new, empty node, so nothing carries over between invocations.
     */
    suspend operator fun invoke() : Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // name is written with no null check, unlike every other field below, which is skipped
        // when null.
        context.putValue("name", name)
        if (description != null) {
            // The flag check runs only when a description is given, and before the description is
            // written, so requests without one never depend on the flag.
            requireApiFlag(Applications.Flags.ApplicationDescription, decorator.service)
            context.putValue("description", description)
        }
        if (pictureAttachmentId != null) {
            context.putValue("pictureAttachmentId", pictureAttachmentId)
        }
        if (defaultExternalPicture != null) {
            context.putValue("defaultExternalPicture", defaultExternalPicture)
        }
        if (email != null) {
            // Same pattern as description: email needs its own API flag, checked only when an
            // email is supplied.
            requireApiFlag(Applications.Flags.ApplicationEmail, decorator.service)
            context.putValue("email", email)
        }
        if (clientId != null) {
            context.putValue("clientId", clientId)
        }
        if (clientSecret != null) {
            context.putValue("clientSecret", clientSecret)
        }
        if (clientCredentialsFlowEnabled != null) {
            // Boolean settings go through the shared helper rather than putValue, and false is
            // still sent because only null is skipped.
            CommonHelpers.putBooleanField(clientCredentialsFlowEnabled, context, "clientCredentialsFlowEnabled")
        }
        if (codeFlowEnabled != null) {
            CommonHelpers.putBooleanField(codeFlowEnabled, context, "codeFlowEnabled")
        }
        if (codeFlowRedirectUris != null) {
            // The JSON key spells URIs in capitals while the property uses Uris, and the
            // implicit-flow key below does the same, so renaming the property must keep these key
            // strings.
            context.putValue("codeFlowRedirectURIs", codeFlowRedirectUris)
        }
        if (pkceRequired != null) {
            CommonHelpers.putBooleanField(pkceRequired, context, "pkceRequired")
        }
        if (implicitFlowEnabled != null) {
            CommonHelpers.putBooleanField(implicitFlowEnabled, context, "implicitFlowEnabled")
        }
        if (implicitFlowRedirectUris != null) {
            context.putValue("implicitFlowRedirectURIs", implicitFlowRedirectUris)
        }
        if (endpointUri != null) {
            context.putValue("endpointUri", endpointUri)
        }
        if (endpointSslVerification != null) {
            CommonHelpers.putBooleanField(endpointSslVerification, context, "endpointSslVerification")
        }
        if (appLevelAuth != null) {
            // Build the nested object first, then hand it to the "appLevelAuth" key
            val appLevelAuthValue = context.field("appLevelAuth")
            // The child node is built with the factory and mapper carried by the appLevelAuth
            // field handle, not the outer ones.
            val appLevelAuthFactory = appLevelAuthValue.factory
            val appLevelAuthNode = CommonHelpers.newObjectNode(appLevelAuthFactory, appLevelAuthFactory)
            // serializeEndpointAuthCreate fills the child node using the service's serialization
            // registry before the node is attached.
            serializeEndpointAuthCreate(appLevelAuth, JsonBuilderContext(appLevelAuthNode, appLevelAuthFactory, appLevelAuthValue.mapper), decorator.service.serializationRegistry)
            appLevelAuthValue.sink.invoke(appLevelAuthNode)
        }
        if (sslKeystoreAuth != null) {
            context.putValue("sslKeystoreAuth", sslKeystoreAuth)
        }
        if (hasSigningKey != null) {
            CommonHelpers.putBooleanField(hasSigningKey, context, "hasSigningKey")
        }
        if (hasPublicKeySignature != null) {
            CommonHelpers.putBooleanField(hasPublicKeySignature, context, "hasPublicKeySignature")
        }
        if (basicAuthUsername != null) {
            context.putValue("basicAuthUsername", basicAuthUsername)
        }
        if (basicAuthPassword != null) {
            context.putValue("basicAuthPassword", basicAuthPassword)
        }
        if (bearerAuthToken != null) {
            context.putValue("bearerAuthToken", bearerAuthToken)
        }
        if (connectToSpace != null) {
            CommonHelpers.putBooleanField(connectToSpace, context, "connectToSpace")
        }
        if (state != null) {
            context.putValue("state", state)
        }
        // The root node is checked and wrapped for the call; both node arguments are the same
        // object.
        val wrapper = CommonHelpers.checkNotNullAndWrap(node, "node", node)
        // The body goes to the Applications createApp method, and
        // ApplicationsProxyCreateAppResultParser turns the reply into the returned value.
        return decorator.service.call( "Applications", "createApp", wrapper, true, null, ApplicationsProxyCreateAppResultParser())
    }
}
