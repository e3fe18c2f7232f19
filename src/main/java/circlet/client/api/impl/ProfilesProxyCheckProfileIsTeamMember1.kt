/*
 * Suspending ProfilesProxy extension that runs the team-member check inside decorator.decorate.
 */
package circlet.client.api.impl

/**
 * Passes the proxy itself and two null arguments.
 */
internal suspend fun ProfilesProxy.checkProfileIsTeamMember(): Boolean = decorator.decorate { checkProfileIsTeamMemberResult(this, null, null) }
