/*
 * Serializable record of one application: its owning member or owning app, client id, naming,
 * picture, creation time, kind and type, plus authentication and endpoint settings. Most fields
 * are nullable, so readers must handle their absence; only id, clientId, name, archived and
 * arenaId are non-null.
 */
package circlet.client.api.apps

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

/**
 * Fields marked HttpApiDeprecated are still constructor parameters, so every construction must
 * still supply them, even if only as null.
 */
@ApiSerializable
data class ES_App(
    override val id: String,
    @HttpApiDoc
    val owner: Ref<TD_MemberProfile>?,
    @HttpApiDoc
    val ownerApp: Ref<ES_App>?,
    val clientId: String,
    val name: String,
    val email: String?,
    val picture: String?,
    val defaultExternalPicture: String?,
    val createdAt: KotlinXDateTime?,
    val kind: String?,
    val presentableName: String?,
    val applicationType: ApplicationType?,
    @HttpApiDeprecated
    val clientCredentialsFlowEnabled: Boolean?,
    @HttpApiDeprecated
    val codeFlowEnabled: Boolean?,
    @HttpApiDeprecated
    val codeFlowRedirectURIs: String?,
    @HttpApiDeprecated
    val pkceRequired: Boolean?,
    @HttpApiDeprecated
    val implicitFlowEnabled: Boolean?,
    @HttpApiDeprecated
    val implicitFlowRedirectURIs: String?,
    @HttpApiDeprecated
    val endpointURI: String?,
    @HttpApiDeprecated
    val hasVerificationToken: Boolean?,
    @HttpApiDeprecated
    val hasSigningKey: Boolean?,
    @HttpApiDeprecated
    val hasPublicKeySignature: Boolean?,
    @HttpApiDeprecated
    val endpointSslVerification: Boolean?,
    @HttpApiDeprecated
    val basicAuthUsername: String?,
    @HttpApiDeprecated
    val hasBearerToken: Boolean?,
    @HttpApiDeprecated
    val sslKeystoreAuth: String?,
    override val archived: Boolean,
    override val arenaId: String,
) : ARecord {
    /**
     * Always null here, so no optional name is exposed alongside the required name field.
     */
    override val optionalName: String? get() = null
}
