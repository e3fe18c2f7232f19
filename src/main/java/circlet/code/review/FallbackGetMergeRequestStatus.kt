package circlet.code.review

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewService
import circlet.code.api.MergeRequestStatus
import circlet.code.api.compat.impl.codeReviewCompat
import circlet.code.api.impl.asCodeReviewService
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm

/**
 * The merge request's status; a server without the review-changes flag that brought the status call
 * answers through the older merge request files call.
 */
suspend fun getMergeRequestStatus(
    client: KCircletClient,
    apiFlags: ApiVersionsVm,
    projectId: ProjectIdentifier,
    reviewId: ReviewIdentifier
): MergeRequestStatus? = apiFlags.ifApiFlagGranted(
    CodeReviewService.Flags.FilterReviewChangesOwnedByMe,
    { client.api.asCodeReviewService().getMergeRequestStatus(projectId, reviewId) },
    { fallbackGetMergeRequestStatus(client, projectId, reviewId) }
)

/** Whether the project has a repository of this name. */
fun ProjectReposRecord.containsRepository(repository: String): Boolean = repos.any { it.name == repository }

@JvmName("containsRepositoryOf")
fun containsRepository(projectRepos: ProjectReposRecord, repository: String): Boolean =
    projectRepos.containsRepository(repository)

suspend fun fallbackGetMergeRequestStatus(
    client: KCircletClient,
    projectId: ProjectIdentifier,
    reviewId: ReviewIdentifier
): MergeRequestStatus? {

    // Reads the status through the compatibility service, taking it from the merge request files
    // response; null when the server has no files for the review.
    val service = client.apiService.codeReviewCompat()

    return service.getMergeRequestFiles(projectId, reviewId)?.run {
        // Copies only the branch, deletion, quality gate and merge status fields; file data is
        // discarded.
        MergeRequestStatus(
            sourceRef,
            isSourceDeleted,
            targetRef,
            isTargetDeleted,
            qualityGate,
            mergeStatus
        )
    }
}

/**
 * Returns only the commit list from the detailed review info.
 */
suspend fun fallbackGetReviewCommits(
    client: KCircletClient,
    projectId: ProjectIdentifier.Id,
    reviewId: ReviewIdentifier.Id
) = client.apiService.codeReviewCompat().getCodeReviewDetailedInfo(projectId, reviewId)?.commits.orEmpty()
