/*
 * Two flags telling whether any reviews await my turn or theirs.
 */
package circlet.code.api

data class TurnStatus(
    val hasReviewsWithMyTurn: Boolean,
    val hasReviewsWithTheirTurn: Boolean
)
