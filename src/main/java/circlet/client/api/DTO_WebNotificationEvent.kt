/*
 * Serializable pair of a string id and an optional web notification event, with value equality and
 * hashing over both fields.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DTO_WebNotificationEvent(val id: String, val event: WebNotificationEvent?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DTO_WebNotificationEvent) return false

        if (id != other.id) return false
        if (event != other.event) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null event hashes as 0, so two instances with the same id and no event are equal and
        // hash alike.
        result = 31 * result + (event?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DTO_WebNotificationEvent(id=$id, event=$event)"
    }
}
