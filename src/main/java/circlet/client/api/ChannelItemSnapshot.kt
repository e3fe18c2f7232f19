/*
 * Self-contained serializable copy of a message that embeds its projected item as another
 * snapshot, which can nest to any depth, instead of a Ref. It implements AttachmentUnfurlDetails,
 * so it can serve as unfurl details.
 */
package circlet.client.api

import circlet.platform.api.AttachmentUnfurlDetails
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class ChannelItemSnapshot(
    public val id: String,
    public val channelId: String?,
    public val text: String,
    public val details: M2ItemContentDetails?,
    public val author: CPrincipal,
    public val created: KDateTime,
    public val time: Long,
    public val attachments: List<AttachmentInfo>?,
    public val mentions: List<EntityMention>?,
    public val projectedItem: ChannelItemSnapshot?
) : AttachmentUnfurlDetails
