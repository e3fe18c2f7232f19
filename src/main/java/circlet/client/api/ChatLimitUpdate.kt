/*
 * Wraps a single limit timestamp. The constructor takes KotlinXDateTimeImpl, but the property
 * exposes it only as KotlinXDateTime, and equals, hashCode and toString all work from that one
 * value.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ChatLimitUpdate(limit: KotlinXDateTimeImpl) {
    val limit: KotlinXDateTime = limit

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatLimitUpdate) return false

        if (limit != other.limit) return false

        return true
    }

    override fun hashCode(): Int {
        return limit.hashCode()
    }

    override fun toString(): String {
        return "ChatLimitUpdate(limit=$limit)"
    }
}
