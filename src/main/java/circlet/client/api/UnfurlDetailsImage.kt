/*
 * Attachment-style unfurl, not inline, carrying a title, an optional icon string and an image
 * attachment.
 */
package circlet.client.api

import circlet.platform.api.AttachmentUnfurlDetails
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsImage(
    val icon: String?,
    val title: String,
    val image: ImageAttachment) : AttachmentUnfurlDetails
