/*
 * Resolves each membership's role and team one after another and joins them as "role in team" with
 * commas; no memberships give an empty string.
 */
package circlet.android.runtime.utils

import circlet.client.api.ProfileMembershipRecord
import circlet.platform.client.resolveOrFetch

suspend fun presentMemberships(it: ProfileMembershipRecord) = it.memberships.map {
    val role = it.role.resolveOrFetch()
    val team = it.team.resolveOrFetch()
    role to team
}.joinToString(separator = ", ") { (role, team) ->
    "${role.name} in ${team.name}"
}
