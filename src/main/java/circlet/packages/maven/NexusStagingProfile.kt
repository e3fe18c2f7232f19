/*
 * Pairs a staging profile id with a display name and gives the pair value semantics for equality,
 * hashing and printing.
 */
package circlet.packages.maven

class NexusStagingProfile(
    val id: String,
    val name: String
) {

    override fun toString(): String {
        return "NexusStagingProfile(id=$id, name=$name)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NexusStagingProfile) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Uses the usual 31 multiplier, so equal id and name give equal hashes, as equals
        // requires.
        result = 31 * result + name.hashCode()
        return result
    }

}
