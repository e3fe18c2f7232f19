/*
 * A ReviewVM for the same review type, adding no members of its own.
 */
package circlet.code.review

import circlet.code.api.CodeReviewRecord

interface ReviewTabModel<TReview: CodeReviewRecord> : ReviewVM<TReview>
