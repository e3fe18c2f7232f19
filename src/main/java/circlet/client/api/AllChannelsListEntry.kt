/*
 * Serializable row for the all-channels list that holds a channel's id, name, description, access,
 * icon, creation time, subscriber count and subscribed and archived flags. Equality and hashing
 * cover all nine fields, so entries that differ in any one field are unequal.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class AllChannelsListEntry(
    public val channelId: String,
    public val name: String,
    public val description: String,
    public val access: M2.Access,
    public val icon: String?,
    public val created: KotlinXDateTime,
    public val subscribers: Int,
    public val subscribed: Boolean,
    public val archived: Boolean,
) {
    /**
     * Folds the nine fields in declaration order and multiplies the running result by 31 before
     * each addition; Int overflow simply wraps, and a null icon adds 0.
     */
    public override fun hashCode(): Int { var result = channelId.hashCode()
     result = (31 * result) + name.hashCode()
     result = (31 * result) + description.hashCode()
     result = (31 * result) + access.hashCode()
     result = (31 * result) + (icon?.hashCode() ?: 0)
     result = (31 * result) + created.hashCode()
     result = (31 * result) + subscribers.hashCode()
     // Booleans add 1 or 0 here, so subscribed true and then archived false turn r into 31(31r+1).
     result = (31 * result) + (if (subscribed) 1 else 0)
     result = (31 * result) + (if (archived) 1 else 0)
     return result }

    public override fun toString(): String { return "AllChannelsListEntry(channelId=$channelId, name=$name, description=$description, access=$access, icon=$icon, created=$created, subscribers=$subscribers, subscribed=$subscribed, archived=$archived)" }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AllChannelsListEntry) return false

        if (channelId != other.channelId) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (access != other.access) return false
        if (icon != other.icon) return false
        if (created != other.created) return false
        if (subscribers != other.subscribers) return false
        if (subscribed != other.subscribed) return false
        if (archived != other.archived) return false

        return true
    }
}
