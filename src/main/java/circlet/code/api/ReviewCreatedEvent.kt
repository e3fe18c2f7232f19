package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * commits may be null, which differs from an empty list; description is optional too.
 */
@ApiSerializable
data class ReviewCreatedEvent(
    val projectKey: String,
    val reviewId: String,
    val reviewNumber: Int,
    val reviewType: ReviewType,
    val description: CodeReviewDescription?,
    val descriptionEditedByProfileIds: List<Ref<TD_MemberProfile>>,
    val commits: List<UnfurlDetailsCommit>?
) : FeedEvent
