/*
 * Provides the commit list view model for a review, using the caller's selected-revisions property
 * as the list's selection. Default branches for the given revisions are fetched through
 * repoDefaultBranches and exposed as a property that never holds null. Commit statuses and
 * selection count both return nullProperty, and selection-change notifications do nothing. At
 * construction, every commit from every repository entry is wrapped in an item view model tied to
 * this list's lifetime.
 */
package circlet.code.review.changes

import circlet.client.api.PR_Project
import circlet.code.api.GitCommitWithGraph
import circlet.code.commitList.CommitListItemVMImpl
import circlet.code.commitList.CommitListVM
import circlet.code.commitList.repoDefaultBranches
import circlet.common.commits.RepositoryCommitId
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import circlet.client.api.BranchInfo
import circlet.client.api.FulfillmentStatus
import runtime.reactive.ImmutablePropertyImpl
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.reactive.property.map
import runtime.reactive.toRefComparableMap
import runtime.reactive.MutableProperty
import runtime.reactive.immutable
import runtime.reactive.nullProperty
import runtime.reactive.toRefComparableList

class ReviewCommitListVM(
    override val lifetime: Lifetime,
    client: KCircletClient,
    project: PR_Project,
    val revisions: List<String>,
    val selectedRevisions: MutableProperty<Set<RepositoryCommitId>>,
    commits: Map<String, List<GitCommitWithGraph>>
) : CommitListVM {
    override fun notifySelectionChanged() {}

    override fun isSelectionEnabled(): Boolean = selectedRevisions != null

    /**
     * Created once from the client, project key and revisions; defaultBranches() maps it for
     * callers.
     */
    private val defaultBranches = repoDefaultBranches(client, project.key, revisions)

    override fun selectedCommits(): MutableProperty<Set<RepositoryCommitId>>? = selectedRevisions

    /**
     * A null branch map becomes an empty map, so callers of this property never see null.
     */
    override fun defaultBranches(): Property<RefComparableMap<String, BranchInfo>> =
        map(defaultBranches) { it ?: emptyMap<String, BranchInfo>().toRefComparableMap() }

    override fun commitStatuses(): Property<RefComparableMap<String, FulfillmentStatus>?> = nullProperty

    override fun selectionCount() = nullProperty

    init {
        // Flattens the commit lists of all map entries and creates one item view model per commit,
        // bound to this view model's lifetime.
        val commisList = commits.flatMap { it.value }.mapIndexed { _, commit -> CommitListItemVMImpl(lifetime, this, commit) }
        commisList.toRefComparableList().immutable()
    }
}
