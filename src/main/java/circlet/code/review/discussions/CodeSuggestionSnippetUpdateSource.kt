/*
 * Tags snippet updates; CodeSuggestionVMImpl sets RANGE_CHANGE whenever the selected range moves.
 */
package circlet.code.review.discussions

enum class CodeSuggestionSnippetUpdateSource {
    USER,
    RANGE_CHANGE
}
