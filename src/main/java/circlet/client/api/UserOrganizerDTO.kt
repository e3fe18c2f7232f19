/*
 * Database-serializable organizer with no fields; any two instances compare equal, so hashCode
 * returns a constant zero to stay consistent with equals.
 */
package circlet.client.api

import platform.db.annotations.DbSerializable

@DbSerializable
class UserOrganizerDTO : MeetingOrganizerDTO {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserOrganizerDTO) return false
        return true
    }

    override fun hashCode(): Int = 0

    override fun toString(): String = "UserOrganizerDTO(profileId=null)"
}
