/*
 * Serializable unfurl details for one meeting reference, usable inline and as an attachment, with
 * an optional compact flag.
 */
package circlet.meetings

import circlet.platform.api.AttachmentUnfurlDetails
import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsMeeting(
    val meeting: Ref<DTO_Meeting>,
    val compact: Boolean?
) : InlineUnfurlDetails, AttachmentUnfurlDetails
