/*
 * Serializable attachment unfurl listing commits of a code review; commitCount is a separate
 * field, so nothing here ties it to the list size.
 */
package circlet.code.api

import circlet.platform.api.AttachmentUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class UnfurlDetailsCommitsInCodeReview(
    val review: Ref<CodeReviewRecord>,
    val commits: List<UnfurlDetailsCommit>,
    val commitCount: Int
) : AttachmentUnfurlDetails
