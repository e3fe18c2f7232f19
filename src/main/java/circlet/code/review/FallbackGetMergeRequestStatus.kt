package circlet.code.review

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.MergeRequestStatus
import circlet.code.api.compat.impl.codeReviewCompat
import circlet.platform.client.KCircletClient

suspend fun fallbackGetMergeRequestStatus(
    client: KCircletClient,
    projectId: ProjectIdentifier,
    reviewId: ReviewIdentifier
): MergeRequestStatus {

    // Reads the status through the compatibility service, taking it from the merge request files
    // response.
    val service = client.apiService.codeReviewCompat()

    return service.getMergeRequestFiles(projectId, reviewId).run {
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
) = client.apiService.codeReviewCompat().getCodeReviewDetailedInfo(projectId, reviewId).commits
