package circlet.client.api

import java.util.Locale

class GitAuthorInfo(val name: String, val email: String) {
    /**
     * An empty name or an empty e-mail shows just the other field, with no angle brackets.
     */
    fun toDisplayString(): String =
        when {
            name.isEmpty() -> email
            email.isEmpty() -> name
            else -> "$name <$email>"
        }

    // The author's full id as shown in place of a profile link: the same text as toDisplayString.
    fun fullId(): String = toDisplayString()

    // Name and e-mail are compared case-insensitively
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GitAuthorInfo) return false
        // Both fields are lowercased with Locale.ROOT so the result does not depend on the default
        // locale.
        if (name.lowercase(Locale.ROOT) != other.name.lowercase(Locale.ROOT)) return false
        if (email.lowercase(Locale.ROOT) != other.email.lowercase(Locale.ROOT)) return false
        return true
    }

    /**
     * Lowercases both fields the same way as equals, so authors that differ only by case hash
     * alike.
     */
    override fun hashCode(): Int {
        val result = name.lowercase(Locale.ROOT).hashCode()
        return 31 * result + email.lowercase(Locale.ROOT).hashCode()
    }

    override fun toString(): String {
        return toDisplayString()
    }
}
