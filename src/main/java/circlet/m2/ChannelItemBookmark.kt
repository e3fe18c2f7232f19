/*
 * Value type tying an M2ItemId message to an optional channel record and an optional loaded tags
 * record. Equality and hashing cover all three fields, and a null channel or null tags counts as
 * hash 0.
 */
package circlet.m2

import circlet.client.api.M2ChannelRecord

public class ChannelItemBookmark(
    public val message: M2ItemId,
    public val channel: M2ChannelRecord?,
    public val tagsProp: LoadedRecord<M2Tags?>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChannelItemBookmark) {
            return false
        } else {
            return message == other.message
                  && channel == other.channel
                  && tagsProp == other.tagsProp
        }
    }

    /**
     * Example: with channel and tagsProp both null, the hash is (message.hashCode() * 31 + 0) * 31
     * + 0, which is message.hashCode() * 961.
     */
    override fun hashCode(): Int = (message.hashCode() * 31 +
          (channel?.hashCode() ?: 0)) * 31 +
          (tagsProp?.hashCode() ?: 0)

    override fun toString(): String = "ChannelItemBookmark(message=$message, channel=$channel, tagsProp=$tagsProp)"
}
