package circlet.code.review.changes

import circlet.code.FullCommitId
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.code.api.RevisionsInReview
import circlet.code.review.ReviewParticipantVM
import circlet.code.review.ReviewVM
import circlet.code.toRepositoryCommitId
import circlet.common.commits.RepositoryCommitId
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import runtime.Ui
import runtime.persistence.Persistence
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitFirst
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.filter
import runtime.reactive.forEach

private val logger = KLoggers.logger { "ReviewChangesVMImpl.kt" }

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
            // are dropped when the outer derived reruns on a revision or merge-preview change.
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

suspend fun Lifetimed.selectedRevisionsProperty(
    commitIds: List<String>?,
    commits: List<RevisionsInReview>,
    acceptedSubset: ReviewChangesSubsetPersistence?
): MutableProperty<Set<RepositoryCommitId>> {
    val initValue = if (commitIds != null) {
        // An explicit commitIds list overrides the persisted subset; matching is by substring, so
        // a short id prefix selects each commit whose id contains it.
        val selectedCommits = commits.filterCommits { id -> commitIds.any { id.commitId.contains(it) } }
        selectedCommits
    } else {
        // With no explicit ids and nothing persisted, the subset is empty, which is passed to
        // getSelectedCommits as the deselected set.
        val selectedRevisions = acceptedSubset?.loadCommitIds() ?: emptySet()
        val selectedCommits = getSelectedCommits(commits, selectedRevisions)
        selectedCommits
    }

    val selectedCommitsProperty = Property.createMutable(initValue)
    // Persists the complement: the commits the user deselected, not the selected ones. Commits
    // added to the review later are then selected by default on the next load.
    selectedCommitsProperty.forEach(this) { selectedCommits ->
        val allCommits = commits.flatMap { it.commits }.map { it.toRepositoryCommitId() }
        val notSelectedCommits = allCommits.filter { it !in selectedCommits }.toSet()

        if (acceptedSubset != null) {
            launch(Ui) {
                // Ids are joined with ':'; with every commit selected the stored value is an empty
                // string.
                val joined = notSelectedCommits.map { it.commitId }.toSet().joinToString(":")
                acceptedSubset.selectedCommitsStore.putString(acceptedSubset.reviewId, joined)
            }
        }
    }
    return selectedCommitsProperty
}

suspend fun Lifetimed.showMergePreviewProperty(
    persistence: Persistence,
    commitIds: List<String>?
): MutableProperty<Boolean> {
    // Opening with explicit commit ids always starts with the merge preview off and ignores the
    // stored preference; otherwise a missing or non-boolean stored value defaults to true.
    val init = if (commitIds != null) {
        false
    } else {
        persistence.getString("showMergePreview")?.toBooleanStrictOrNull() ?: true
    }

    val showMergePreview: MutableProperty<Boolean> = Property.createMutable(init)
    showMergePreview.forEach(this) { newValue ->
        val key = "showMergePreview"
        launch(Ui) {
            persistence.putString(key, newValue.toString())
        }
    }
    return showMergePreview
}

suspend fun Lifetimed.showOnlyChangesOwnedByMeProperty(
    persistence: ReviewChangesSubsetPersistence,
    participantVMProperty: Property<ReviewParticipantVM?>
): MutableProperty<Boolean> {
    // Waits for the first participant value so hasOwnedFiles reads real data when choosing the
    // initial value below.
    participantVMProperty.awaitFirst(lifetime)
    val meParticipant = derived { read(participantVMProperty)?.currentParticipant?.let { cp -> read(cp) } }
    val hasOwnedFiles = derived {
        val me = read(meParticipant)
        me?.changesAccepted ?: false
    }

    var initialOnlyMe = false
    // The persisted "only mine" choice is restored only if the current participant has accepted
    // owned changes; otherwise it starts false.
    if (hasOwnedFiles.value) {
        initialOnlyMe = persistence.loadShowOnlyChangesOwnedByMe() ?: false
    }

    val showJustChangesOwnedByMe = Property.createMutable(initialOnlyMe)
    // Forces the filter off whenever the participant loses owned changes, so the toggle can never
    // stay on with nothing to show; that false is persisted by the listener below.
    hasOwnedFiles.changes.filter { !it }.forEach(this) {
        showJustChangesOwnedByMe.value = false
    }

    showJustChangesOwnedByMe.forEach(this) { showOnlyMine ->
        val key = persistence.reviewId
        launch(Ui) {
            persistence.onlyForMyReviewStore.putString(key, showOnlyMine.toString())
        }
    }
    return showJustChangesOwnedByMe
}

/**
 * Keeps only selected commits, tagging each with its repository name; for example two repositories
 * with one selected commit each give a set of two ids.
 */
fun getFullCommitIds(commits: List<RevisionsInReview>, selectedRevisionsVal: Set<RepositoryCommitId>): Set<FullCommitId> =
    commits.flatMap { (repository, repositoryCommits) ->
        repositoryCommits
            .filter { it.toRepositoryCommitId() in selectedRevisionsVal }
            .map { commit -> FullCommitId(repository.name, commit.commit.id) }
    }.toSet()
