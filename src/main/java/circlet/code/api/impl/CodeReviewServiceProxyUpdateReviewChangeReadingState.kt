/*
 * Runs updateReviewChangeReadingState through the decorator. The request builder takes
 * projectIdentifier last, so the arguments are reordered when they are forwarded.
 */
package circlet.code.api.impl

suspend fun CodeReviewServiceProxy.updateReviewChangeReadingState(projectIdentifier: circlet.client.api.ProjectIdentifier? = null, reviewId: String = "", repository: String = "", filePath: String = "", blobId: String? = null, isDeleted: Boolean = false, isRead: Boolean = false, markedManually: Boolean = false) = decorator.decorate(updateReviewChangeReadingStateRequest(reviewId, repository, filePath, blobId, isDeleted, isRead, markedManually, projectIdentifier))
