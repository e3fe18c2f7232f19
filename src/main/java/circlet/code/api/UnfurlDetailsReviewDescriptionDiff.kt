/*
 * Serializable inline unfurl showing a review description change as its old and new text.
 */
package circlet.code.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class UnfurlDetailsReviewDescriptionDiff(
    val oldDescription: String,
    val newDescription: String
) : InlineUnfurlDetails
