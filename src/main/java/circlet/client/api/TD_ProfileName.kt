/*
 * First and last name pair with hand-written value equality and hashing.
 */
package circlet.client.api

data class TD_ProfileName(
    val firstName: String,
    val lastName: String
) {
    override fun toString(): String {
        return buildString {
            append("TD_ProfileName(firstName=$firstName, lastName=$lastName)")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TD_ProfileName) return false

        if (firstName != other.firstName) return false
        // Comparison is case-sensitive, and an empty string is a distinct name.
        if (lastName != other.lastName) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 times the first name hash plus the last name hash, so swapping the two
        // names usually changes it.
        var result = firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        return result
    }
}
