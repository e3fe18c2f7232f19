/*
 * Bundles default notification settings for a channel, with value equality over all five fields
 * and a shared DEFAULT instance.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ChannelSpecificDefaults(
    val email: M2EmailNotificationType,
    val filter: NotificationFilter,
    val subscribed: Boolean?,
    val threadsSubscribed: Boolean?,
    val push: Boolean
) {
    override fun toString(): String {
        return "ChannelSpecificDefaults(subscribed=$subscribed, filter=$filter, push=$push, email=$email, threadsSubscribed=$threadsSubscribed)"
    }

    /**
     * Fields are mixed in a different order from the constructor, starting with subscribed; a null
     * subscribed starts the hash at 0, and push contributes 1 or 0.
     */
    override fun hashCode(): Int {
        var result = subscribed?.hashCode() ?: 0
        result = 31 * result + filter.hashCode()
        result = 31 * result + (if (push) 1 else 0)
        result = 31 * result + email.hashCode()
        result = 31 * result + (threadsSubscribed?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelSpecificDefaults) return false
        if (subscribed != other.subscribed) return false
        if (filter != other.filter) return false
        if (push != other.push) return false
        if (email != other.email) return false
        if (threadsSubscribed != other.threadsSubscribed) return false
        return true
    }

    companion object {
        /**
         * Baseline: no email, all messages, not subscribed, no push, and threadsSubscribed left
         * null rather than false.
         */
        val DEFAULT = ChannelSpecificDefaults(
            email = M2EmailNotificationType.NONE,
            filter = NotificationFilter.ALL_MESSAGES,
            subscribed = false,
            push = false,
            threadsSubscribed = null
        )
    }
}
