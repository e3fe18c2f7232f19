/*
 * Describes how one channel's status is shown, with an optional icon, color, text and details, and
 * compares and hashes by all five fields; every field except channelId may be null, and each null
 * hashes as 0.
 */
package circlet.client.api

class ChannelStatusBadge(
    val channelId: String,
    val icon: String?,
    val color: ChannelStatusColor?,
    val text: String?,
    val details: ChannelStatusDetails?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelStatusBadge) return false
        if (channelId != other.channelId) return false
        if (icon != other.icon) return false
        if (color != other.color) return false
        if (text != other.text) return false
        if (details != other.details) return false
        return true
    }

    override fun hashCode(): Int {
        // With every optional field null, the result is channelId.hashCode() times 31 to the
        // fourth power, with Int overflow wrapping.
        var result = channelId.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (details?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ChannelStatusBadge(channelId=$channelId, icon=$icon, color=$color, text=$text, details=$details)"
}
