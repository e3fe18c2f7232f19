/*
 * Identifies a record by id within an arena, optionally carrying the resolver that can load it.
 * Equality and hashing use only id and arenaId, so the resolver never affects map or set lookups.
 */
package circlet.platform.api

class Ref<T: ARecord> (val id: String, val arenaId: String) {
    var resolver: RefResolver? = null
        internal set

    constructor(id: String, arenaId: String, resolver: RefResolver?) : this(id, arenaId) {
        this.resolver = resolver
    }

    override fun toString(): String {
        return "Ref(id=$id, arenaId=$arenaId)"
    }

    /**
     * Joins arena and id with a slash: arenaId "a1" and id "r7" give "a1/r7".
     */
    val fullId : String
        get() = arenaId + "/" + id

    fun fullId(): String = fullId

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is Ref<*> -> return false
            else -> {
                if (id != other.id) return false
                if (arenaId != other.arenaId) return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + arenaId.hashCode()
        return result
    }
}
