/*
 * Holds one principal's message counts for a channel and gives the class value semantics: equality
 * and hashing both use principal, messageCount and pendingMessageCount, so equal participants hash
 * alike.
 */
package circlet.client.api

class ChannelParticipant(
    val principal: CPrincipal,
    val messageCount: Int,
    val pendingMessageCount: Int?
) {
    override fun toString(): String =
        "ChannelParticipant(principal=$principal, messageCount=$messageCount, pendingMessageCount=$pendingMessageCount)"

    override fun hashCode(): Int {
        var result = principal.hashCode()
        result = 31 * result + messageCount.hashCode()
        // A null pendingMessageCount contributes 0, the same as a count of 0, whose Int hash is
        // also 0.
        result = 31 * result + (pendingMessageCount?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelParticipant) return false
        if (principal != other.principal) return false
        if (messageCount != other.messageCount) return false
        if (pendingMessageCount != other.pendingMessageCount) return false
        return true
    }
}
