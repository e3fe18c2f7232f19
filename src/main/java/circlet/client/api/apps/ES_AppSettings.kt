package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Settings of an installed application; every field is optional.
 */
@ApiSerializable
data class ES_AppSettings(
    val clientCredentialsFlowEnabled: Boolean?,
    val codeFlowEnabled: Boolean?,
    val codeFlowRedirectURIs: String?,
    val pkceRequired: Boolean?,
    val implicitFlowEnabled: Boolean?,
    val implicitFlowRedirectURIs: String?,
    val endpointUri: String?,
    val endpointSslVerification: Boolean?,
    val hasVerificationToken: Boolean?,
)
