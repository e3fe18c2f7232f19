/*
 * Declares how a review tracks which of its changes are marked read, generic over the change type,
 * and provides two factories that build ReviewChangesReadingVMImpl. Both factories first fetch the
 * review's current reading states from the code review service. They then pass those states to the
 * implementation along with a function that turns a change into a ReviewChangeIdentifier. The
 * factories differ only in the change type and in how that identifier is built. Callers pass
 * changes, while readingStates is keyed by identifier.
 */
package circlet.code.review

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.GitMergedFile
import circlet.client.api.ProjectKey
import circlet.client.api.code.normalizeFilePath
import circlet.code.api.ReviewChangeIdentifier
import circlet.code.api.ReviewChangeReadingState
import circlet.code.api.impl.asCodeReviewService
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.RefComparableMap

interface ReviewChangesReadingVM<TChange> {

    fun setChangeRead(change: TChange, read: Boolean)

    fun toggleChangeRead(change: TChange)

    val readingStates: Property<RefComparableMap<ReviewChangeIdentifier, ReviewChangeReadingState>>

    fun isChangeRead(change: TChange): Property<Boolean>

    companion object {

        suspend fun create(
            lifetime: Lifetime,
            projectKey: ProjectKey,
            reviewId: String,
            client: KCircletClient,
            apiFlags: ApiVersionsVm
        ): ReviewChangesReadingVMImpl<GitCommitChangeInRepository> {

            val reviewService = client.apiService.asCodeReviewService()
            // Converting to a set removes duplicate states before they seed the implementation.
            val initialStates = reviewService.getChangeReadingStates(reviewId).toSet()
            return ReviewChangesReadingVMImpl(lifetime, client, apiFlags, projectKey, reviewId, initialStates) {
                // Commit changes supply their own identifier through toChangeIdentifier.
                it.toChangeIdentifier()
            }
        }

        // Suspends for the same server fetch as create, but identifies each change by merged file
        // instead of by commit change.
        suspend fun createForMergeRequest(
            lifetime: Lifetime,
            client: KCircletClient,
            apiFlags: ApiVersionsVm,
            projectKey: ProjectKey,
            reviewId: String,
            reviewRepositoryName: String
        ): ReviewChangesReadingVMImpl<GitMergedFile> {

            val reviewService = client.apiService.asCodeReviewService()
            val initialStates = reviewService.getChangeReadingStates(reviewId).toSet()
            return ReviewChangesReadingVMImpl(lifetime, client, apiFlags, projectKey, reviewId, initialStates) {
                // Merged files carry no repository here, so the review's repository name is used.
                // The path is normalized, sourceId is kept, and the last flag is true exactly when
                // sourceId is null.
                ReviewChangeIdentifier(reviewRepositoryName, normalizeFilePath(it.name, false), it.sourceId, it.sourceId == null)
            }
        }
    }
}
