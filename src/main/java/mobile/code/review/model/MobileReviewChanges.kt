/*
 * Counts of commits, changed files and added or deleted lines in a review.
 */
package mobile.code.review.model

internal data class MobileReviewChanges(
    val commitsCount: Int,
    val addedFiles: Int,
    val deletedFiles: Int,
    val modifiedFiles: Int,
    val addedLines: Int,
    val deletedLines: Int
)
