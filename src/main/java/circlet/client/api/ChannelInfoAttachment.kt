/*
 * Serializable record pairing an optional attachment with the time, message, channel and contact
 * key it belongs to.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class ChannelInfoAttachment(
    public val details: Attachment?,
    public val time: KotlinXDateTime,
    public val messageId: String,
    public val channelId: String,
    public val contactKey: String
)
