/*
 * Turns a loaded review into the file-list scope of its changes screen. A merge request opened
 * without revisions gets the merge preview and a reading view model for merged files. Otherwise a
 * commits view model supplies the selected commits, and the scope loads their changes, filtered by
 * the owned-by-me flag. tooManyFilesInReview and diffSize derive from the scope, and each is a
 * loading property that is recomputed when what it reads changes.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitMergedFile
import circlet.code.api.CodeReviewRecord
import circlet.code.api.MergeRequestRecord
import circlet.code.api.getFirstBranchPair
import circlet.code.review.ReviewChangesReadingVM
import circlet.code.review.ReviewVM
import circlet.code.review.changes.MergePreviewWithDiscussions
import circlet.code.review.changes.ReviewChangesForCommitsSet
import circlet.code.review.changes.loadChanges
import circlet.code.review.changes.mergePreviewForReview
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import kotlinx.coroutines.CoroutineStart
import mobile.MobileVMBase
import mobile.code.review.CommonReviewVM
import mobile.code.review.model.MobileReviewChanges
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.PropertyImpl
import runtime.reactive.valueOrNull

/**
 * The files of a review that the changes screen shows: the merge preview of a merge request, or
 * the changes of the selected commits. Revisions, when given, open the review as a commit set.
 */
class MobileCodeReviewFilesProvider(
    val commonReviewVM: CommonReviewVM,
    private val revisions: List<String>?
) : MobileVMBase(commonReviewVM.vmCtx, commonReviewVM.workspace) {

    /**
     * The two shapes of file list; consumers branch on the subclass, as tooManyFilesInReview and
     * diffSize do.
     */
    sealed class Scope {
        class MergeRequest(
            val preview: LoadingProperty<MergePreviewWithDiscussions?>,
            val readingVM: LoadingProperty<ReviewChangesReadingVM<GitMergedFile>>
        ) : Scope()

        class CommitSet(
            val changes: LoadingProperty<ReviewChangesForCommitsSet>,
            val readingVM: LoadingProperty<ReviewChangesReadingVM<GitCommitChangeInRepository>>
        ) : Scope()
    }

    /**
     * Kept as a loading value so the scope can read it with readLoadedValue. It starts loaded with
     * false, and setting it makes the commit-set scope reload its changes.
     */
    val showChangesOwnedByMeProperty = PropertyImpl<LoadingValue<Boolean>>(LoadingValue.Loaded(false))

    var showChangesOwnedByMe: Boolean
        get() = showChangesOwnedByMeProperty.value.valueOrNull() ?: false
        set(value) {
            showChangesOwnedByMeProperty.value = LoadingValue.Loaded(value)
        }

    /** The owned-by-me filter is offered when the current user's participation has owned changes accepted. */
    val showCodeOwner: Boolean
        get() {
            // False while the review or its participants are still loading, so the filter is
            // offered only after both have arrived.
            val reviewVM = commonReviewVM.reviewVM.value.valueOrNull() ?: return false
            val participants = reviewVM.participantsLoading.value.valueOrNull()?.resolve()?.participants ?: return false
            val meId = workspace.me.value.id
            return participants.any { it.user.id == meId && it.changesAccepted == true }
        }

    /**
     * Given revisions force the commit-set path even for a merge request; only a merge request
     * without revisions gets the merge preview.
     */
    private fun isMergeRequest(reviewVM: ReviewVM<*>) = revisions == null && reviewVM.review.resolve() is MergeRequestRecord

    /** The commits to choose from; null for a merge request shown as a whole. */
    internal val commitsVM: LifetimedLoadingProperty<MobileCodeReviewCommitsVM?> = createLoadingProperty { loading ->
        val reviewVM = loading.readLoadedValue(commonReviewVM.reviewVM)
        // Each recomputation makes a new commits view model, bound to this loading's lifetime.
        if (isMergeRequest(reviewVM)) null
        else MobileCodeReviewCommitsVM(vmCtx.withLifetime(loading.lifetime), reviewVM, null)
    }

    val scope: LifetimedLoadingProperty<Scope> = createLoadingProperty { loading ->
        val reviewVM = loading.readLoadedValue(commonReviewVM.reviewVM)
        @Suppress("UNCHECKED_CAST")
        val reviewRef = reviewVM.review as Ref<CodeReviewRecord>
        val review = reviewRef.resolve()
        val client = workspace.client
        if (isMergeRequest(reviewVM)) {
            @Suppress("UNCHECKED_CAST")
            val mergeRequestVM = reviewVM as ReviewVM<MergeRequestRecord>
            val repository = (review as MergeRequestRecord).getFirstBranchPair().repository
            Scope.MergeRequest(
                preview = mergeRequestVM.mergePreviewForReview(autoMarkCommentsAsRead = false),
                readingVM = loadingProperty(loading, CoroutineStart.DEFAULT) {
                    ReviewChangesReadingVM.createForMergeRequest(lifetime, client, reviewVM.apiVersions, review.projectKey, review.id, repository)
                }
            )
        } else {
            // Not null here, because commitsVM applies the same isMergeRequest test, which was
            // false for this review.
            val commitsVM = loading.readLoadedValue(commitsVM)!!
            // Only the commit ids are kept, as a set, so order and duplicates in the selection
            // don't reach loadChanges.
            val selected = loading.readLoadedValue(commitsVM.selectedCommitIds).map { it.commitId }.toSet()
            val existingRevisions = loading.readLoadedValue(reviewVM.revisions)
            // Reading the flag here ties the scope to it: toggling showChangesOwnedByMe builds a
            // new CommitSet scope.
            val ownedByMe = loading.readLoadedValue(showChangesOwnedByMeProperty)
            Scope.CommitSet(
                changes = loadingProperty(loading, CoroutineStart.DEFAULT) {
                    loadChanges(this, client, reviewVM.apiVersions, review.projectKey, reviewRef, existingRevisions, selected, ownedByMe)
                },
                readingVM = loadingProperty(loading, CoroutineStart.DEFAULT) {
                    ReviewChangesReadingVM.create(lifetime, review.projectKey, review.id, client, reviewVM.apiVersions)
                }
            )
        }
    }

    /** A partial change list means the review has more files than one load brings. */
    val tooManyFilesInReview: LifetimedLoadingProperty<Boolean> = createLoadingProperty { loading ->
        when (val scope = loading.readLoadedValue(scope)) {
            is Scope.CommitSet -> loading.readLoadedValue(scope.changes).isPartial
            is Scope.MergeRequest -> false
        }
    }

    /** Counts of the selected commits' changes; null for a merge request. */
    internal val diffSize: LifetimedLoadingProperty<MobileReviewChanges?> = createLoadingProperty { loading ->
        val scope = loading.readLoadedValue(scope) as? Scope.CommitSet ?: return@createLoadingProperty null
        // Example: an ADDED change with 10 added lines, another ADDED with 5, and a MODIFIED one
        // with 3 added and 2 deleted give 2 added files, 1 modified, 18 added lines and 2 deleted.
        // A change without diffSize adds 0 lines.
        val changes = loading.readLoadedValue(scope.changes).list.map { it.change }
        val commitsVM = loading.readLoadedValue(commitsVM)
        // commitsCount is the number of selected commit ids, or 0 without a commits view model.
        MobileReviewChanges(
            commitsCount = commitsVM?.let { loading.readLoadedValue(it.selectedCommitIds).size } ?: 0,
            addedFiles = changes.count { it.changeType == GitCommitChangeType.ADDED },
            deletedFiles = changes.count { it.changeType == GitCommitChangeType.DELETED },
            modifiedFiles = changes.count { it.changeType == GitCommitChangeType.MODIFIED },
            addedLines = changes.sumOf { it.diffSize?.added ?: 0 },
            deletedLines = changes.sumOf { it.diffSize?.deleted ?: 0 }
        )
    }
}
