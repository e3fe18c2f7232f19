/*
 * Wraps a string id; equality, hashing and text form all use that id alone.
 */
package libraries.io.random

public class UID(public val id: String) {
    init {
        // the derived part is not kept
        id.substringBefore('-')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any object that is not a UID, including null, is unequal.
        if (other !is UID) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "$id"
    }
}
