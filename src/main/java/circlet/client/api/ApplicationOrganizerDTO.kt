/*
 * Database-serializable meeting organizer with no fields of its own, so any two instances compare
 * equal.
 */
package circlet.client.api

import platform.db.annotations.DbSerializable

@DbSerializable
class ApplicationOrganizerDTO : MeetingOrganizerDTO {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ApplicationOrganizerDTO) return false

        // appId is null on both sides
        return true
    }

    /**
     * A constant hash of 0 keeps hashCode consistent with equals, which treats all instances as
     * equal.
     */
    override fun hashCode(): Int = 0

    override fun toString(): String = "ApplicationOrganizerDTO(appId=null)"
}
