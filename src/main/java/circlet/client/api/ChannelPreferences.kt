/*
 * Holds a deprecated per-channel notification preference record whose settings are all nullable;
 * it is never archived, and it compares and hashes by every constructor field.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@Deprecated("")
@ApiSerializable
class ChannelPreferences(
    override val arenaId: String,
    override val id: String,
    val subscribed: Boolean?,
    val filter: NotificationFilter?,
    val email: Boolean?,
    val push: Boolean?,
    val ignoreSystemEvents: Boolean?,
    override val temporaryId: String?
) : ARecord {
    /**
     * Fixed to false and not a constructor parameter, so it is left out of equals, hashCode and
     * toString.
     */
    override val archived: Boolean
        get() = false

    override fun toString(): String {
        return "ChannelPreferences(arenaId=$arenaId, id=$id, subscribed=$subscribed, filter=$filter, " +
                "email=$email, push=$push, ignoreSystemEvents=$ignoreSystemEvents, temporaryId=$temporaryId)"
    }

    /**
     * Mixes fields in declaration order with the multiplier 31; each null setting contributes 0,
     * so a record whose optional values are all null hashes from arenaId and id alone.
     */
    override fun hashCode(): Int {
        var result = arenaId.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (subscribed?.hashCode() ?: 0)
        result = 31 * result + (filter?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (push?.hashCode() ?: 0)
        result = 31 * result + (ignoreSystemEvents?.hashCode() ?: 0)
        result = 31 * result + (temporaryId?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares the same eight fields that hashCode mixes, so equal records always hash alike;
     * adding a field to only one of the two methods would break that.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelPreferences) return false
        if (arenaId != other.arenaId) return false
        if (id != other.id) return false
        if (subscribed != other.subscribed) return false
        if (filter != other.filter) return false
        if (email != other.email) return false
        if (push != other.push) return false
        if (ignoreSystemEvents != other.ignoreSystemEvents) return false
        if (temporaryId != other.temporaryId) return false
        return true
    }
}
