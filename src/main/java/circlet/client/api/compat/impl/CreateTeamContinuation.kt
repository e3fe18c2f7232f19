/*
 * createTeam builds a CreateTeamResult from the stored proxy, with all five request fields set to
 * null.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.Ref

internal class CreateTeamContinuation(
    private val proxy: TeamDirectoryCompatProxy,
    ) {

    fun createTeam(): Ref<*> {
        CreateTeamResult(proxy,
            null,
            null,
            null,
            null,
            null)
        throw NullPointerException()
    }
}
