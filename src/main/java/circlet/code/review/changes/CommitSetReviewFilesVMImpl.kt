/*
 * Builds the file-list view model for a review when a set of commits is selected. The constructor
 * flattens all review commits into repository-qualified ids and keeps those whose hash is among
 * the selected revisions. It turns `reviewChanges` into flattened tree items and wraps both in a
 * `CommitSetReviewChangesModel`. It then starts the asynchronous tree build, handing it the shared
 * highlighted and selected change properties. `changesTree` exposes that loading property.
 */
package circlet.code.review.changes

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.code.FullCommitId
import circlet.code.api.CodeReviewRecord
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.RevisionsInReview
import circlet.code.review.ReviewChangesReadingVMImpl
import circlet.common.commits.RepositoryCommitId
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.propertyOf
import runtime.ui.flattenEntryValues

internal class CommitSetReviewFilesVMImpl(
    override val lifetime: Lifetime,
    private val projectRef: Ref<PR_Project>,
    reviewRef: Ref<CodeReviewRecord>,
    projectComplete: Property<LoadingValue<PR_ProjectComplete>>,
    private val commits: List<RevisionsInReview>,
    preferredDiffSource: GitCommitChangeInRepository?,
    private val selectedRevisions: Set<FullCommitId>,
    reviewChanges: ReviewChangesForCommitsSet,
    changesReadingModel: ReviewChangesReadingVMImpl<GitCommitChangeInRepository>,
    override val discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
) : Lifetimed, ReviewFilesVM<GitCommitChangeInRepository> {
    private val reviewRef: Ref<CodeReviewRecord> = reviewRef
    private val projectComplete: Property<LoadingValue<PR_ProjectComplete>> = projectComplete
    private val highlightedChange = propertyOf(null as GitCommitChangeInRepository?)
    /**
     * Selection starts at `preferredDiffSource`; a null value means no file is preselected.
     */
    private val selectedChange: MutableProperty<GitCommitChangeInRepository?> = propertyOf(preferredDiffSource)
    private val changesTreeModel: LoadingProperty<ReviewChangesTreeVM>

    init {
        // Ids are built across every repository in the review, so the same hash in two
        // repositories gives two distinct ids.
        val commitsIds = commits.flatMap { revisions ->
            revisions.commits.map { RepositoryCommitId(it.repositoryName, it.commit.id) }
        }
        val selectedCommits = selectedRevisions.map { it.revisionHash }.toSet()
        val markStoredReadStatusesAsOutdated = true
        val fileItems = buildTreeItems(reviewChanges.changes, markStoredReadStatusesAsOutdated, sortReviewChanges).flattenEntryValues()
        // The filter compares only the hash, so a selected hash keeps the matching commit from
        // every repository that has it. If no hash matches, the model gets an empty commit set.
        val changesModel = CommitSetReviewChangesModel(lifetime, commitsIds.filter { it.commitId in selectedCommits }.toSet(), fileItems, reviewChanges.isPartial, changesReadingModel)
        changesTreeModel = changesTreeModelAsync(changesModel, projectRef, this.reviewRef, discussions, highlightedChange, selectedChange)
    }

    /**
     * Returns the single property created during init, so every caller observes the same loading
     * state.
     */
    override val changesTree: LoadingProperty<ReviewChangesTreeVM>
        get() = changesTreeModel
}
