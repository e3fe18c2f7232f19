/*
 * Serializable inline unfurl details for a code review: its reference and draft flag, plus
 * optional approval, title, closed flag, state and star flag.
 */
package circlet.code.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class UnfurlDetailsCodeReview(
    val review: Ref<CodeReviewRecord>,
    val approved: Boolean?,
    val isDraft: Boolean,
    val title: String?,
    val isClosed: Boolean?,
    val state: CodeReviewState?,
    val isStarred: Boolean?
) : InlineUnfurlDetails
