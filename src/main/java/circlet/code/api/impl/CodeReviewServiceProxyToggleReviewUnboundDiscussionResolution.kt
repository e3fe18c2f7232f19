/*
 * Builds the toggleReviewUnboundDiscussionResolution request lambda and invokes it at once,
 * without routing it through the proxy's decorator.
 */
package circlet.code.api.impl

suspend fun CodeReviewServiceProxy.toggleReviewUnboundDiscussionResolution(reviewId: circlet.client.api.ReviewIdentifier? = null, projectIdentifier: circlet.client.api.ProjectIdentifier? = null, discussionId: String = "", resolved: Boolean? = null) = toggleReviewUnboundDiscussionResolutionRequest(reviewId, projectIdentifier, discussionId, resolved).invoke()
