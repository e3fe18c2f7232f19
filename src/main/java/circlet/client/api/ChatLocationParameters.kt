/*
 * Holds the chat location values contactKey, messageId, fullscreen and channelInfoTab.
 * Hand-written toString, equals and hashCode cover those four fields in that order.
 */
package circlet.client.api

public class ChatLocationParameters {
    /**
     * No constructor or setter assigns these properties, so every instance holds null, null, false
     * and null, and any two instances compare equal.
     */
    public val contactKey: String? = null

    public val messageId: String? = null

    public val fullscreen: Boolean = false

    public val channelInfoTab: String? = null

    public override fun toString(): String {
        return "ChatLocationParameters(contactKey=$contactKey, messageId=$messageId, fullscreen=$fullscreen, channelInfoTab=$channelInfoTab)"
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatLocationParameters) return false

        if (contactKey != other.contactKey) return false
        if (messageId != other.messageId) return false
        if (fullscreen != other.fullscreen) return false
        if (channelInfoTab != other.channelInfoTab) return false

        return true
    }

    public override fun hashCode(): Int {
        var result: Int = contactKey?.hashCode() ?: 0
        result = 31 * result + (messageId?.hashCode() ?: 0)
        // A true fullscreen adds 1 and false adds 0. With every field at its default, each step
        // adds 0, so hashCode returns 0.
        result = 31 * result + (if (fullscreen) 1 else 0)
        result = 31 * result + (channelInfoTab?.hashCode() ?: 0)
        return result
    }
}
