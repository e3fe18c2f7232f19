/*
 * Wraps a list of per-team rights and hands equality, hashing and the string form to that list, so
 * two wrappers match when their lists match in order.
 */
package circlet.client.api

class DTO_TeamRights(val rights: List<DTO_TeamRight>) {
    override fun toString(): String {
        return "DTO_TeamRights(rights=$rights)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DTO_TeamRights) return false
        if (rights != other.rights) return false
        return true
    }

    override fun hashCode(): Int {
        return rights.hashCode()
    }
}
