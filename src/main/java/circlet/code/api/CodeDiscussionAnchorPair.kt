/*
 * A start anchor plus an optional inclusive end anchor that together span a range.
 */
package circlet.code.api

data class CodeDiscussionAnchorPair(
    val start: CodeDiscussionAnchor,
    val endInclusive: CodeDiscussionAnchor?
)
