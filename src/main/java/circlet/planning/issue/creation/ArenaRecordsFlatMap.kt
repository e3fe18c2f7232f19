/*
 * Adapter that starts loading arena records for a member profile within a given lifetime.
 */
package circlet.planning.issue.creation

import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.load

class ArenaRecordsFlatMap(private val impl: IssueDraftsVMImpl) : (Lifetimed, TD_MemberProfile) -> Unit {

    override fun invoke(lifetimed: Lifetimed, profile: TD_MemberProfile) {
        // The receiver scope created by load is passed on to loadArenaRecords.
        lifetimed.load { impl.loadArenaRecords(this, profile) }
    }

}
