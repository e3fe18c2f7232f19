/*
 * Defines what a commit list gives its rows: an optional shared selection, default branches by
 * repository name, and commit statuses by commit id. A null selection property turns selection off
 * everywhere.
 */
package circlet.code.commitList

import circlet.client.api.BranchInfo
import circlet.client.api.FulfillmentStatus
import circlet.common.commits.RepositoryCommitId
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.reactive.nullProperty

interface CommitListVM : Lifetimed {
    fun selectedCommits(): MutableProperty<Set<RepositoryCommitId>>? //null for disable selection
    fun defaultBranches(): Property<RefComparableMap<String, BranchInfo>>
    fun commitStatuses(): Property<RefComparableMap<String, FulfillmentStatus>?>

    /**
     * Default no-op. Rows call it when a click adds a commit to the selection.
     */
    fun notifySelectionChanged() {

    }

    /**
     * Derived only from selectedCommits, so implementations control it through that method.
     */
    fun isSelectionEnabled(): Boolean = selectedCommits() != null

    /**
     * By default no count is provided.
     */
    fun selectionCount() = nullProperty
}
