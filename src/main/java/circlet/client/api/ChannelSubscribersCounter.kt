/*
 * A serializable record that holds one integer counter for an arena. Its id is always "0" and
 * isPlaceholder is always false, so equals, hashCode and toString work only from arenaId, counter
 * and temporaryId.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated("")
class ChannelSubscribersCounter(
    override val arenaId: String,
    val counter: Int,
    override val temporaryId: String?
) : ARecord {
    /**
     * Every instance reports the same id, so id cannot tell two counters apart, and equals and
     * hashCode leave it out.
     */
    override val id: String = "0"

    val isPlaceholder: Boolean
        get() = false

    override fun hashCode(): Int {
        var result = arenaId.hashCode()
        result = 31 * result + counter
        result = 31 * result + (temporaryId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChannelSubscribersCounter(arenaId=$arenaId, counter=$counter, temporaryId=$temporaryId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelSubscribersCounter) return false

        if (arenaId != other.arenaId) return false
        if (counter != other.counter) return false
        if (temporaryId != other.temporaryId) return false

        return true
    }
}
