package circlet.code.api

/**
 * A code review as the review refs name it; it is the CodeReviewRecord record.
 */
typealias CR_CodeReview = CodeReviewRecord
