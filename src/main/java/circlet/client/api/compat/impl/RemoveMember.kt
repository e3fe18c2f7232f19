/*
 * Proxy extension for removeMember that constructs a RemoveMemberResult with a null projectId and
 * a null profileId.
 */
package circlet.client.api.compat.impl

internal suspend fun ProjectsCompatProxy.removeMember() {
    RemoveMemberResult(this@removeMember, null, null)
    throw NullPointerException()
}
