/*
 * Implements CommitListVM with selection turned off. Because selectedCommits returns null, the
 * inherited isSelectionEnabled reports false. Rows built on this list then get a constant false
 * isSelected and a null toggle handler.
 */
package circlet.code.commitList

import circlet.client.api.BranchInfo
import circlet.client.api.FulfillmentStatus
import circlet.common.commits.RepositoryCommitId
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableMap

class PlainCommitListVMImpl : CommitListVM {
    override val lifetime: Lifetime
        get() = TODO("Not yet implemented")

    /**
     * Returning null is what disables selection for this list.
     */
    override fun selectedCommits(): MutableProperty<Set<RepositoryCommitId>>? {
        return null
    }

    override fun defaultBranches(): Property<RefComparableMap<String, BranchInfo>> {
        TODO("Not yet implemented")
    }

    override fun commitStatuses(): Property<RefComparableMap<String, FulfillmentStatus>?> {
        TODO("Not yet implemented")
    }
}
