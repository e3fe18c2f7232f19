/*
 * Identifies a message by channel key, channel id and message id. Two links are equal only when
 * all three strings match.
 */
package circlet.client.api

class MessageLink(
    val channelKey: String,
    val channelId: String,
    val messageId: String
) {
    override fun toString(): String = "MessageLink(channelKey=$channelKey, channelId=$channelId, messageId=$messageId)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageLink) return false
        if (this.channelKey != other.channelKey) return false
        if (this.channelId != other.channelId) return false
        if (this.messageId != other.messageId) return false
        return true
    }

    /**
     * Starting from 0, the result is 961·hash(channelKey) + 31·hash(channelId) + hash(messageId),
     * wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var _result = 0
        _result = 31 * _result + channelKey.hashCode()
        _result = 31 * _result + channelId.hashCode()
        _result = 31 * _result + messageId.hashCode()
        return _result
    }
}
