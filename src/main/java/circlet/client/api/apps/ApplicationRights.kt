/*
 * HTTP API for an application's rights: scope approval, the rights it requires, and the rights
 * authorized in each permission context. Most methods take nullable application and context
 * identifiers. What a null means is left to the implementation.
 */
package circlet.client.api.apps

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.RightUpdateDTO

@HttpApi
interface ApplicationRights : Api {
    /**
     * Reports the approval status of a scope string; approveScope changes it for a given
     * application.
     */
    suspend fun scopeApprovalStatus(scope: kotlin.String): ScopeApprovalStatus

    suspend fun updateAuthorizedRights(
        applicationIdentifier: ApplicationIdentifier?,
        permissionContextIdentifier: PermissionContextIdentifier?,
        updates: kotlin.collections.List<RightUpdateDTO>,
    )

    /**
     * Public form that takes separate lists of right codes to add and remove.
     * updateRequiredRightsInternal takes RightUpdateDTO entries instead.
     */
    suspend fun updateRequiredRights(
        requestRightsInAuthorizedContexts: kotlin.Boolean,
        applicationIdentifier: ApplicationIdentifier?,
        rightCodesToAdd: kotlin.collections.List<kotlin.String>,
        rightCodesToRemove: kotlin.collections.List<kotlin.String>,
    )

    suspend fun updateRequiredRightsInternal(
        requestRightsInAuthorizedContexts: Boolean,
        applicationIdentifier: ApplicationIdentifier?,
        updates: List<RightUpdateDTO>,
    )

    suspend fun approveScope(scope: kotlin.String, applicationIdentifier: ApplicationIdentifier?)

    /**
     * Returns rights as RightUpdateDTO, the same type updateAuthorizedRights accepts, so results
     * can be edited and sent back.
     */
    suspend fun getAuthorizedRights(
        applicationIdentifier: ApplicationIdentifier?,
        permissionContextIdentifier: PermissionContextIdentifier?,
    ): kotlin.collections.List<RightUpdateDTO>

    suspend fun getRequiredRights(
        applicationIdentifier: ApplicationIdentifier?,
    ): kotlin.collections.List<RightUpdateDTO>

    /**
     * Asks for rights by code for an optional app and context, instead of setting authorized
     * rights directly.
     */
    suspend fun requestRights(
        applicationIdentifier: ApplicationIdentifier?,
        permissionContextIdentifier: PermissionContextIdentifier?,
        rightCodes: kotlin.collections.List<kotlin.String>,
    )
}
