/*
 * Calls updateMemberResult inside decorator.decorate with all three arguments null.
 */
package circlet.client.api.impl

internal suspend fun ProjectTeamProxy.updateMember(): Unit {
    decorator.decorate { updateMemberResult(null, null, null) }
}
