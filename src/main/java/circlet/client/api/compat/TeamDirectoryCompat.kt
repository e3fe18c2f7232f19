/*
 * Suspendable team directory calls: checking usernames and team membership, creating a member
 * location, and cancelling disbanding by id.
 */
package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.OldHttpApi
import circlet.client.api.TD_MemberLocation

@HttpApi
@ApiExtended
@OldHttpApi
interface TeamDirectoryCompat : Api {
    suspend fun checkProfileUsernamesExistence(usernames: Array<String>): Array<String>

    suspend fun createMemberLocation(member: String, location: String): TD_MemberLocation

    suspend fun cancelDisbanding(id: String)

    /**
     * Answers with one Boolean for the whole teamIds list rather than one result per team.
     */
    suspend fun checkProfileIsTeamMember(id: String, teamIds: List<String>): Boolean
}
