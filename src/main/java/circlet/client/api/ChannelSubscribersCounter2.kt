/*
 * A serializable record with the same fields and rules as ChannelSubscribersCounter, but without
 * the deprecation mark. Its id is always "0", so equality, hashing and toString use arenaId,
 * counter and temporaryId.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ChannelSubscribersCounter2(
    override val arenaId: String,
    val counter: Int,
    override val temporaryId: String?
) : ARecord {
    override val id: String = "0"

    val isPlaceholder: Boolean
        get() = false

    override fun hashCode(): Int {
        var result: Int = arenaId.hashCode()
        result = 31 * result + counter
        // A null temporaryId adds 0, so a counter with a null temporaryId never equals one that
        // has a non-null temporaryId.
        result = 31 * result + (temporaryId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChannelSubscribersCounter2(arenaId=$arenaId, counter=$counter, temporaryId=$temporaryId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelSubscribersCounter2) return false

        if (arenaId != other.arenaId) return false
        if (counter != other.counter) return false
        if (temporaryId != other.temporaryId) return false

        return true
    }
}
