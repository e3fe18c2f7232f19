/*
 * Carries a review's commit revisions and tracked branches as read-only properties set from its
 * constructor arguments.
 */
package circlet.code.api.compat

import circlet.code.api.RevisionsInReview
import circlet.code.api.TrackedBranchesInReview
import circlet.platform.api.Ref

class CodeReviewDetailedInfo(shortInfo: Ref<*>, commits: List<RevisionsInReview>, discussionCounter: Ref<*>, branches: List<TrackedBranchesInReview>)  {
    val commits = commits
    val branches = branches
}
