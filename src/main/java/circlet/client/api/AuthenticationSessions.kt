/*
 * HTTP API to list and remove authentication sessions and to sign out; revokeAllSessions carries
 * @Rights and only delegates to signOutAll, which implementers must supply.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rights

@HttpApi
interface AuthenticationSessions : Api {
    @Rights
    suspend fun revokeAllSessions() = signOutAll()

    suspend fun authenticationSessions(
        owner: ProfileIdentifier?,
    ): List<circlet.client.api.ES_AuthenticationSession>

    suspend fun removeAuthenticationSession(sessionId: String, owner: ProfileIdentifier?)

    suspend fun signOut()

    suspend fun signOutAll()
}
