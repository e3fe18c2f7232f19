/*
 * Sealed base for the profile data a login supplies. Its equals and hashCode are final and compare
 * all six fields by value, so every subclass compares by content. Two different subclasses with
 * the same field values are also equal.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
public sealed class ES_ProfileLoginDetails(
    public val login: String?,
    public val firstName: String?,
    public val lastName: String?,
    public val email: String?,
    public val isEmailVerified: Boolean,
    public val avatarUrl: String?
) {
    final override fun hashCode(): Int {
        // A null string hashes as 0, and each later field folds in as 31 * result + hash. With
        // every string null and isEmailVerified false, the result stays 0 until the flag adds
        // false.hashCode(), which is 1237 on the JVM. The last step then gives 31 * 1237 = 38347.
        var result = login?.hashCode() ?: 0
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + isEmailVerified.hashCode()
        return 31 * result + (avatarUrl?.hashCode() ?: 0)
    }

    // The verification flag is left out of the text form.
    final override fun toString(): String =
        "ES_ProfileLoginDetails(login=$login, firstName=$firstName, lastName=$lastName, email=$email, avatarUrl=$avatarUrl)"

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ES_ProfileLoginDetails) return false
        if (login != other.login) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (email != other.email) return false
        if (isEmailVerified != other.isEmailVerified) return false
        if (avatarUrl != other.avatarUrl) return false
        return true
    }
}
