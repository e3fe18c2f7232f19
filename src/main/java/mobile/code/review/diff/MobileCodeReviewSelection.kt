/*
 * Holds a selected file ID, a code-suggestion flag and a start item index that defaults to zero.
 */
package mobile.code.review.diff

data class MobileCodeReviewSelection(val fileId: String, val isCodeSuggestion: Boolean = false, val startItemIndex: Int = 0)
