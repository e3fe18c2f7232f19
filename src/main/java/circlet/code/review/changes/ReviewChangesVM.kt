/*
 * Declares an empty marker interface for review-changes view models.
 */
package circlet.code.review.changes

interface ReviewChangesVM {
}
