/*
 * Arena id and record id as a value, with equality and hashing over both; unlike Ref it has no
 * type parameter and no resolver.
 */
package circlet.platform.api

class RefSelector(
    val arenaId: String,
    val id: String
) {
    override fun toString(): String {
        return "RefSelector(arenaId=$arenaId, id=$id)"
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is RefSelector -> return false
            else -> {
                if (arenaId != other.arenaId) return false
                if (id != other.id) return false
            }
        }

        return true
    }

    /**
     * Hashing starts from arenaId and then adds id, the reverse of Ref's order.
     */
    override fun hashCode(): Int {
        var result = arenaId.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
