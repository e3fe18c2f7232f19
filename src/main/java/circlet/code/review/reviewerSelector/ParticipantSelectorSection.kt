/*
 * Sections into which selector items are grouped through ParticipantSelectorItem.type.
 */
package circlet.code.review.reviewerSelector

enum class ParticipantSelectorSection {
    SUGGESTED_REVIEWER,
    REQUIRED_REVIEWERS,
    OTHERS
}
