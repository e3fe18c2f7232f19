package circlet.code.review

import circlet.code.api.RevisionsInReview

/**
 * The commits of a review in one repository, as the review's commit loaders name them.
 */
typealias NReview = RevisionsInReview
