/*
 * Batch source of selected members, each a profile or team reference, that reports no further data
 * in either direction.
 */
package circlet.m2.contacts.sources

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.CR_Team
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourcePortion

class SelectedMembersProvider : BatchSourceProviderBase(null, null) {

    /**
     * Profile keeps its ref private while Team exposes it; as data classes, two members are equal
     * when their refs are equal.
     */
    sealed class SelectedMember {

        data class Profile(private val ref: Ref<TD_MemberProfile>) : SelectedMember()

        data class Team(val ref: Ref<CR_Team>) : SelectedMember()
    }

    override suspend fun fetch(lifetime: Lifetime, query: BatchQuery): BatchSourcePortion<SelectedMember> {
        throw NullPointerException()
    }

    override fun hasMoreBefore(): Boolean = false

    override fun hasMoreAfter(): Boolean = false
}
