/*
 * Pairs a team string with its list of rights and gives value equality and hashing over both
 * fields.
 */
package circlet.client.api

class DTO_TeamRight(val team: String, val rights: List<DTO_Right>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DTO_TeamRight) return false
        if (team != other.team) return false
        // List equality is order-sensitive, so the same rights in a different order make two
        // instances unequal.
        if (rights != other.rights) return false
        return true
    }

    override fun hashCode(): Int {
        var result = team.hashCode()
        result = 31 * result + rights.hashCode()
        return result
    }

    override fun toString(): String {
        return "DTO_TeamRight(team=$team, rights=$rights)"
    }
}
