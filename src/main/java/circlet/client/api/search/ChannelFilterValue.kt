/*
 * An AnyOfFilter value for one channel, built from a channel id; equality and hash depend only on
 * the channel, never on channelDetails.
 */
package circlet.client.api.search

import circlet.client.api.ChannelIdentifier
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
public open class ChannelFilterValue(channel: ChannelIdentifier.Id) : AnyOfFilterValue {
    /**
     * Stored with the wider type ChannelIdentifier?, although the primary constructor accepts only
     * the Id case.
     */
    val channel: ChannelIdentifier? = channel
    /**
     * Starts as null and is never assigned in this class.
     */
    val channelDetails: ChannelFilterValueDetails? = null

    // Apart from identity, a value whose channel is null never equals another one.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelFilterValue) return false
        if (other.channel == null || other.channel != channel) return false
        return true
    }

    override fun hashCode(): Int {
        return channel?.hashCode() ?: 0
    }
}
