/*
 * Meeting organizer identified only by email: equality requires the exact same class and equal
 * emails, and hashCode uses the email alone, so equal instances hash alike.
 */
package circlet.client.api

import platform.db.annotations.DbSerializable

@DbSerializable
class ExternalUserOrganizerDTO(
    val email: String
) : MeetingOrganizerDTO {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ExternalUserOrganizerDTO

        return email == other.email
    }

    override fun hashCode(): Int {
        return email.hashCode()
    }

    override fun toString(): String {
        return "ExternalUserOrganizerDTO(email=$email)"
    }
}
