/*
 * Attachment-style unfurl that wraps an MCMessage together with an optional list of AttachmentInfo
 * as inline unfurls.
 */
package circlet.client.api

import circlet.client.api.mc.MCMessage
import circlet.platform.api.AttachmentUnfurlDetails
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsMC(
    val message: MCMessage,
    val inlineUnfurls: List<AttachmentInfo>?) : AttachmentUnfurlDetails
