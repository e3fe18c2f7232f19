/*
 * Holds tracked branches of a review; repository is a constructor parameter only.
 */
package circlet.code.api

import circlet.client.api.BranchInfo

class TrackedBranchesInReview(
    repository: String,
    val branches: List<BranchInfo>
)
