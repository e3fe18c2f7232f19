/*
 * Enumerates the reasons a code suggestion may be unavailable.
 */
package circlet.code.review.discussions

enum class CodeSuggestionUnavailabilityReason {
    NOT_MERGE_REQUEST,
    MERGE_REQUEST_IS_CLOSED,
    NO_LINES_TO_SUGGEST,
    NO_PERMISSION
}
