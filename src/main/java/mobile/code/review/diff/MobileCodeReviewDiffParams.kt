/*
 * Bundles an optional file, discussion and line range for a review diff, each null by default.
 */
package mobile.code.review.diff

import circlet.code.review.discussions.SelectedDiffLineRange

data class MobileCodeReviewDiffParams(
    val fileId: String? = null,
    val discussionId: String? = null,
    val selectedLines: SelectedDiffLineRange? = null
)
