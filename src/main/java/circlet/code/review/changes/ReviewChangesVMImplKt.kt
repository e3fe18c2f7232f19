/*
 * Builds the reactive state behind a review's changes view: the set of selected commits, whether
 * the merge preview is shown, and whether only changes owned by the current participant are shown.
 * Each property starts from explicitly passed commit ids when given, otherwise from persisted
 * storage. While the receiver's lifetime lasts, later values are written back to storage on the Ui
 * dispatcher. getFullCommitIds turns a selection into repository-qualified commit ids.
 */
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

suspend fun Lifetimed.selectedRevisionsProperty(
    commitIds: List<String>?,
    commits: List<RevisionsInReview>,
    acceptedSubset: ReviewChangesSubsetPersistence?
): MutableProperty<Set<RepositoryCommitId>> {
    val initValue = if (commitIds != null) {
        // An id in the list matches any commit whose id contains it as a substring, so a short
        // prefix such as "3fa9" selects a commit "3fa9c0…".
        val selectedCommits = filterCommits(commits) { id -> commitIds.any { id.commitId.contains(it) } }
        selectedCommits
    } else {
        val selectedRevisions = acceptedSubset?.loadCommitIds() ?: emptySet()
        val selectedCommits = getSelectedCommits(commits, selectedRevisions)
        selectedCommits
    }

    val selectedCommitsProperty = Property.createMutable(initValue)
    // Persists the complement of the selection, joined with ':' under the review id; with commits
    // a, b, c and only a selected, "b:c" is stored.
    selectedCommitsProperty.forEach(this) { selectedCommits ->
        val allCommits = commits.flatMap { it.commits }.map { it.toRepositoryCommitId() }
        val notSelectedCommits = allCommits.filter { it !in selectedCommits }.toSet()

        if (acceptedSubset != null) {
            launch(Ui) {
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
    // Explicit commit ids start with the preview hidden; otherwise a missing stored value, or one
    // other than exactly "true" or "false", falls back to true.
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
    // Suspends until the participant property yields a value, so the flags derived below start
    // from it rather than from an empty state.
    participantVMProperty.awaitFirst(lifetime)
    val meParticipant = derived { read(participantVMProperty)?.currentParticipant?.let { cp -> read(cp) } }
    val hasOwnedFiles = derived {
        val me = read(meParticipant)
        me?.changesAccepted ?: false
    }

    var initialOnlyMe = false
    // The stored choice is used only when the current participant has changesAccepted; otherwise
    // the flag starts false.
    if (hasOwnedFiles.value) {
        initialOnlyMe = persistence.loadShowOnlyChangesOwnedByMe() ?: false
    }

    val showJustChangesOwnedByMe = Property.createMutable(initialOnlyMe)
    // Whenever the participant stops having accepted changes, the flag is forced off, and the
    // forEach below then persists "false".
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
 * Keeps only the commits whose RepositoryCommitId is in the selection and pairs each with its
 * repository name; duplicates collapse in the resulting set.
 */
fun getFullCommitIds(revisionsInReview: List<RevisionsInReview>, selectedCommitIds: Set<RepositoryCommitId>): Set<FullCommitId> =
    revisionsInReview.flatMap { (repository, repositoryCommits) ->
        repositoryCommits
            .filter { it.toRepositoryCommitId() in selectedCommitIds }
            .map { commit -> FullCommitId(repository.name, commit.commit.id) }
    }.toSet()

/**
 * The commits of the review minus the persisted deselected ones (stored by commit id alone), so
 * commits added to the review since are selected.
 */
private fun getSelectedCommits(commits: List<RevisionsInReview>, deselectedCommitIds: Set<String>): Set<RepositoryCommitId> =
    filterCommits(commits) { it.commitId !in deselectedCommitIds }
