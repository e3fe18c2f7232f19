/*
 * HTTP API over a profile's OAuth consents: consents lists them for an owner, and each remove call
 * drops one item for that owner, namely an approved application, an internal application by client
 * id, or a scope or refresh token by id.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.client.api.apps.ApplicationIdentifier

@HttpApi
interface OAuthConsentService : Api {
    suspend fun consents(owner: ProfileIdentifier): List<OAuthConsentsModel>

    suspend fun removeApprovedApplication(owner: ProfileIdentifier, application: ApplicationIdentifier)

    suspend fun removeApprovedInternalApplication(owner: ProfileIdentifier, clientId: String)

    suspend fun removeApprovedScope(owner: ProfileIdentifier, id: String)

    suspend fun removeRefreshToken(owner: ProfileIdentifier, id: String)
}
