/*
 * Holds one email address with an optional blocked flag, with value equality over id, email and
 * flag.
 */
package circlet.client.api

class TD_ProfileEmail(
    val id: String,
    val email: String,
    val blocked: Boolean?
) {
    override fun toString(): String {
        return buildString {
            append("TD_ProfileEmail(id=$id, email=$email, blocked=$blocked)")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TD_ProfileEmail) return false

        if (id != other.id) return false
        if (email != other.email) return false
        // blocked is a nullable Boolean, so null, false and true are three distinct states, and an
        // unknown flag never equals false.
        if (blocked != other.blocked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + email.hashCode()
        // A null flag contributes 0 to the hash.
        result = 31 * result + (blocked?.hashCode() ?: 0)
        return result
    }
}
