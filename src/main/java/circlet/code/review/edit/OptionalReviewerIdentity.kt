/*
 * Holds a private key function that identifies a possible reviewer by profile id.
 */
package circlet.code.review.edit

import circlet.code.api.PossibleReviewer

private val optionalReviewerIdentity = { reviewer: PossibleReviewer -> reviewer.profile.id }
