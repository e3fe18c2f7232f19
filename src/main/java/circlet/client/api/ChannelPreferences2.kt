/*
 * Holds a channel's notification preferences in a record with nullable settings, including a
 * flagged restoreFilter and a threads subscription. Its id is fixed at "0" and archived at false,
 * so equality and hashing cover arenaId and the seven remaining constructor fields.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
class ChannelPreferences2(
    override val arenaId: String,
    val subscribed: Boolean?,
    val filter: NotificationFilter?,
    @ApiFlagAnnotation
    val restoreFilter: NotificationFilter?,
    val email: Boolean?,
    val push: Boolean?,
    val threadsSubscribed: Boolean?,
    override val temporaryId: String?
) : ARecord {
    /**
     * Every instance has this same id, so id plays no part in equals or hashCode, and two records
     * can differ only by arenaId or their settings.
     */
    override val id: String = "0"

    override val archived: Boolean
        get() = false

    override fun toString(): String = "ChannelPreferences2(arenaId=$arenaId, subscribed=$subscribed, filter=$filter, restoreFilter=$restoreFilter, email=$email, push=$push, threadsSubscribed=$threadsSubscribed, temporaryId=$temporaryId)"

    override fun hashCode(): Int {
        var result = arenaId.hashCode()
        result = 31 * result + (subscribed?.hashCode() ?: 0)
        result = 31 * result + (filter?.hashCode() ?: 0)
        result = 31 * result + (restoreFilter?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (push?.hashCode() ?: 0)
        result = 31 * result + (threadsSubscribed?.hashCode() ?: 0)
        result = 31 * result + (temporaryId?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelPreferences2) return false
        if (arenaId != other.arenaId) return false
        if (subscribed != other.subscribed) return false
        if (filter != other.filter) return false
        if (restoreFilter != other.restoreFilter) return false
        if (email != other.email) return false
        if (push != other.push) return false
        if (threadsSubscribed != other.threadsSubscribed) return false
        if (temporaryId != other.temporaryId) return false
        return true
    }
}
