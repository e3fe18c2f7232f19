package circlet.code.review.changes

import circlet.code.FullCommitId
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.code.api.RevisionsInReview
import circlet.code.review.ReviewVM
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.persistence.Persistence
import runtime.reactive.LoadingProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.derivedLoading

// Moved here from ReviewChangesVMImplKt.kt unchanged. It is of another version than the ReviewVM and
// ReviewChangesVMImpl beside it (ShowOnlyChangesOwnedByMe exists nowhere, ReviewVM has no
// ReviewParticipantVM, reviewId or reload) and nothing calls it; in its own file it no longer keeps
// selectedRevisionsProperty and getFullCommitIds, which mobile uses, out of the build.
suspend fun <T : ReviewFilesVM<*>> createReviewChangesVM(
    lifetime: Lifetime,
    vm: ReviewVM<*>,
    persistence: Persistence,
    commitIds: List<String>?,
    commits: List<RevisionsInReview>,
    diffFactory: (actualLifetime: Lifetimed, showMergePreview: Boolean?, revisionsHandle: Set<FullCommitId>, showJustChangesOwnedByMe: ShowOnlyChangesOwnedByMe) -> LoadingProperty<T>
): Pair<ReviewChangesVMImpl<T>, LoadingProperty<T>> {
    val subsetPersistence = ReviewChangesSubsetPersistence(persistence, vm.review.reviewId)
    val selectedRevisions = lifetime.selectedRevisionsProperty(commitIds, commits, subsetPersistence)
    val showOnlyMine = lifetime.showOnlyChangesOwnedByMeProperty(subsetPersistence, vm.participantsRef)
    val showMergePreview = run {
        val r = vm.review.resolveOrThrow()
        // Merge preview is offered only for open merge requests; for other reviews the property is
        // null and diffFactory receives null.
        if (r is MergeRequestRecord && r.state == CodeReviewState.Opened) {
            lifetime.showMergePreviewProperty(persistence, commitIds)
        } else {
            null
        }
    }
    val filesModelProperty = lifetime.derived {
        val selectedRevs = read(selectedRevisions)
        val showMergePreviewValue = showMergePreview?.let { p -> read(p) }
        val derivedLifetime = this.lifetime
        val showFilesModel = PropertyImpl<LoadingProperty<T>?>(null)
        val showOwned0 = PropertyImpl<LoadingProperty<T>?>(null)
        var lastCanShowOnlyOwned: Boolean? = null
        derived {
            val showOnlyOwned = read(showOnlyMine)
            val participantsVM = read(vm.participantsRef)
            val currentParticipant = participantsVM?.currentParticipant?.let { p -> read(p) }
            val ownedFileChangesAccepted = (currentParticipant?.changesAccepted) ?: false
            // The owned-only filter applies only when a current participant exists and has
            // accepted changes; otherwise diffFactory gets a value built with canShowOnlyOwned
            // false.
            val canShowOnlyOwned = participantsVM != null && currentParticipant != null && ownedFileChangesAccepted
            // Two cached slots, one per mode, so toggling "only mine" back and forth reuses the
            // model already built for that mode instead of calling diffFactory again; both slots
            // are dropped when the outer derived reruns on a revision or merge-preview change,
            // and when canShowOnlyOwned changes.
            if (lastCanShowOnlyOwned != canShowOnlyOwned) {
                lastCanShowOnlyOwned = canShowOnlyOwned
                showFilesModel.value = null
                showOwned0.value = null
            }
            val property = showFilesModel.takeUnless { showOnlyOwned } ?: showOwned0
            property.value ?: run {
                val fullCommitIds = getFullCommitIds(commits, selectedRevs)
                val filesModel = diffFactory(
                    derivedLifetime,
                    showMergePreviewValue,
                    fullCommitIds,
                    ShowOnlyChangesOwnedByMe.fromProperty(canShowOnlyOwned, showOnlyMine),
                )
                // the model counts as loaded only once its file tree is loaded as well
                val loadedModel = derivedLifetime.derivedLoading {
                    val filesVM = readLoaded(filesModel)
                    readLoaded(filesVM.fileTree)
                    filesVM
                }
                property.value = loadedModel
                loadedModel
            }
        }
    }
    // Unwraps three layers: the outer derived, the inner per-mode derived, then the loading model
    // itself, so callers see a single loading value that follows both revision and mode changes.
    val filesModelAsync = lifetime.derivedLoading { readLoaded(read(read(filesModelProperty))) }
    val changesVM = ReviewChangesVMImpl(
        lifetime = lifetime.lifetime,
        client = vm.client,
        apiVersions = vm.apiVersions,
        project = vm.project,
        review = vm.review,
        allAvailableRevisions = commits,
        selectedRevisions = selectedRevisions,
        showJustChangesOwnedByMeProp = showOnlyMine,
        showMergePreviewRef = showMergePreview,
        fileListRef = filesModelAsync,
        refreshFileListOf = vm::reload,
    )

    return changesVM to filesModelAsync
}
