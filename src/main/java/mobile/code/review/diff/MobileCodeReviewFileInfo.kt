/*
 * Counts a file's discussions and suggestions, in total and unresolved; every count defaults to
 * zero.
 */
package mobile.code.review.diff

data class MobileCodeReviewFileInfo(
    val discussionsCount: Int = 0,
    val unresolvedDiscussionsCount: Int = 0,
    val suggestionsCount: Int = 0,
    val unresolvedSuggestionsCount: Int = 0
)
