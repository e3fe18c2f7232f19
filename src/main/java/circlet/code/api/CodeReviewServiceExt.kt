package circlet.code.api

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.ReviewIdentifier
import circlet.platform.api.Ref

/**
 * Property forms of the helpers in CodeReviewService.kt, as their callers read them.
 */
val MergeRequestRecord.firstBranchPair: MergeRequestBranchPair
    get() = getFirstBranchPair()

val MergeRequestRecord.branchPair: MergeRequestBranchPair
    get() = getFirstBranchPair()

val MergeRequestBranchPair.sourceBranchName: String
    get() = getSourceBranchName()

val MergeRequestBranchPair.targetBranchName: String
    get() = getTargetBranchName()

/**
 * The resolved ref of the target branch, or the raw branch string when it is not resolved.
 */
val MergeRequestBranchPair.targetBranchRef: String
    get() = targetBranchInfo?.ref ?: targetBranch

fun CodeReviewParticipant.getReviewerState(): ReviewerState? = currentReviewerState

/**
 * A review ref as the identifier that the review service takes: its record id.
 */
fun Ref<*>.toReviewId(): ReviewIdentifier.Id = ReviewIdentifier.Id(id)

fun ChangeInReview.toGitCommitChange(): GitCommitChangeInRepository = commitChange
