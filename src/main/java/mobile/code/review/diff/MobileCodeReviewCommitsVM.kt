/*
 * Tracks which commits of a review are selected for its diff view. An init coroutine waits for the
 * review's revisions to load, works out the selection and stores it in selectedCommitIds.
 * fullCommitIds, areAllCommitsSelected and selectedRevisions are derived from that property and
 * the revisions, so they follow each later update. updateFilePaths stores new paths and recomputes
 * the selection only once the first one has loaded.
 */
package mobile.code.review.diff

import circlet.code.FullCommitId
import circlet.code.toRepositoryCommitId
import circlet.code.review.ReviewVM
import circlet.code.review.changes.getFullCommitIds
import circlet.code.review.changes.includesAllCommits
import circlet.code.review.changes.selectedRevisionsProperty
import circlet.common.commits.RepositoryCommitId
import libraries.coroutines.extra.coroutineLifetime
import libraries.coroutines.extra.launchWithLifetime
import mobile.MobileVMCtx
import runtime.dispatchJvm
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.PropertyImpl
import runtime.reactive.VMBase
import runtime.reactive.awaitLoaded
import runtime.reactive.isLoaded
import runtime.reactive.valueOrNull
import runtime.reactive.derivedLoading

internal class MobileCodeReviewCommitsVM(
    vmCtx: MobileVMCtx,
    val reviewVM: ReviewVM<*>,
    filePaths: List<String>?
) : VMBase(vmCtx) {
    private val revisions = reviewVM.revisions

    var filePaths: List<String>? = filePaths
        private set

    val commitsList: LifetimedLoadingProperty<List<RepositoryCommitId>> = derivedLoading {
        readLoadedValue(reviewVM.revisions).flatMap { it.commits }.map { it.toRepositoryCommitId() }
    }

    /**
     * Starts as Loading and is set only by the init coroutine or by updateFilePaths, to Loaded, or
     * to Failure if init throws.
     */
    val selectedCommitIds : PropertyImpl<LoadingValue<Set<RepositoryCommitId>>> = PropertyImpl(LoadingValue.Loading)
    val fullCommitIds: LifetimedLoadingProperty<Set<FullCommitId>> = derivedLoading {
        getFullCommitIds(revisionsInReview = readLoadedValue(revisions), selectedCommitIds = readLoadedValue(selectedCommitIds))
    }
    val areAllCommitsSelected: LifetimedLoadingProperty<Boolean> = derivedLoading {
        val fullCommitIds = readLoadedValue(fullCommitIds)
        val revisionsInReview = readLoadedValue(revisions)
        revisionsInReview.includesAllCommits(fullCommitIds)
    }

    /**
     * Null when the selection covers every commit in the review, otherwise the commit ids of the
     * selected commits.
     */
    val selectedRevisions = derivedLoading {
        if (readLoadedValue(areAllCommitsSelected)) {
            null
        }
        else {
            readLoadedValue(selectedCommitIds).map { it.commitId }
        }
    }

    init {
        launchWithLifetime(lifetime, dispatchJvm) {
            bindLifetime(coroutineLifetime())
            try {
                val revisionsLV = reviewVM.revisions.awaitLoaded()
                val commitIds = coroutineLifetime().selectedRevisionsProperty(
                        commitIds = this@MobileCodeReviewCommitsVM.filePaths,
                        commits = revisionsLV,
                        acceptedSubset = null
                ).value
                selectedCommitIds.value = LoadingValue.Loaded(commitIds)
            } catch (throwable: Throwable) {
                // Reports the error, then stores Failure so the property does not stay Loading.
                onFailure(throwable)
                selectedCommitIds.value = LoadingValue.Failure(throwable)
            }
        }
    }

    fun updateFilePaths(filePaths: List<String>?) {
        this.filePaths = filePaths
        // Before the first selection loads, only the paths are stored, and the init coroutine
        // reads this.filePaths after the revisions load, so it still picks up the new value.
        if (selectedCommitIds.value.isLoaded()) {
            launchWithLifetime(lifetime, dispatchJvm) {
                // If the revisions are not loaded at this moment, the selection is left unchanged.
                val revisionsLV = reviewVM.revisions.value.valueOrNull() ?: return@launchWithLifetime
                val commitIds = coroutineLifetime().selectedRevisionsProperty(
                    commitIds = filePaths,
                    commits = revisionsLV,
                    acceptedSubset = null
                ).value
                selectedCommitIds.value = LoadingValue.Loaded(commitIds)
            }
        }
    }
}
