/*
 * Implements IdeStatePartKey with equality and hashing on key alone, so type arguments never
 * affect comparison.
 */
package circlet.client.api.ide

class IdeStatePartKeyImpl<TOut : IdeStatePart, TIn : IdeStatePartIn> : IdeStatePartKey<TOut, TIn> {
    /**
     * Fixed to "OpenRepositories" for every instance, so any two IdeStatePartKeyImpl objects are
     * equal and hash alike.
     */
    val key: String = "OpenRepositories"
    public override fun toString(): String =
        "IdeStatePartKeyImpl(key=" +
                key +
                ")"
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IdeStatePartKeyImpl<*, *>) {
            return false
        }
        if (key != other.key) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int =
        key.hashCode()
}
