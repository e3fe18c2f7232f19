/*
 * Calls removeMemberProfileResult inside decorator.decorate, passing null for project and profile.
 */
package circlet.client.api.impl

internal suspend fun ProjectTeamProxy.removeMemberProfile(): Unit {
    decorator.decorate { removeMemberProfileResult(null, null) }
}
