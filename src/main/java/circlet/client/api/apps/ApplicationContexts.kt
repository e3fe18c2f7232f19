/*
 * HTTP API for the permission contexts an application is authorized in: read the full
 * authorization, authorize, and remove it. The flagged grantOwnPermissions has a default body that
 * forwards to authorizeInContext. Implementers therefore supply only the three abstract methods.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionContextIdentifier
import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface ApplicationContexts : Api {
    /**
     * Ties grantOwnPermissions to the GrantOwnPermissions flag in this interface's flag group.
     */
    @ApiFlagAnnotation(
        ApplicationContexts.Flags.GrantOwnPermissions::class,
    )
    /**
     * An Id is a subtype of ApplicationIdentifier, so it passes straight to authorizeInContext
     * with no conversion.
     */
    suspend fun grantOwnPermissions(app: ApplicationIdentifier.Id, contextId: PermissionContextIdentifier): Unit = authorizeInContext(app, contextId)

    /**
     * Flag group named after this API; each flag inside it has a numeric id within the group.
     */
    object Flags : ApiFlags("ApplicationContexts") {
        object GrantOwnPermissions : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

    suspend fun getAuthorizedContextFull(
        application: ApplicationIdentifier.Id,
        contextIdentifier: PermissionContextIdentifier,
    ): ApplicationAuthorizationInContext

    /**
     * Accepts any ApplicationIdentifier, including Me and ClientId, while getAuthorizedContextFull
     * and removeAuthorization require an Id.
     */
    suspend fun authorizeInContext(
        application: ApplicationIdentifier,
        contextIdentifier: PermissionContextIdentifier,
    )

    suspend fun removeAuthorization(
        application: ApplicationIdentifier.Id,
        contextIdentifier: PermissionContextIdentifier,
    )
}
