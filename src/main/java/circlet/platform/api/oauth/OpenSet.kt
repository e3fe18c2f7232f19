package circlet.platform.api.oauth

// A set that holds either every value, no value, or a specific set of values
sealed class OpenSet<out T> {
    /**
     * All and None are singletons, so equality for them is identity.
     */
    object All : OpenSet<kotlin.Any>()
    object None : OpenSet<kotlin.Any>()
    class Specific<out T>(val values: Set<T>) : OpenSet<T>()

    /**
     * Two Specific sets are equal when their value sets are equal; All and None equal only
     * themselves.
     */
    override fun equals(other: kotlin.Any?): Boolean {
        when  {
            this === other -> return true
            this is Specific<*> && other is Specific<*> -> if (this.values == other.values) return true
        }
        return false
    }

    override fun hashCode(): Int {
        val any = when(this) {
            is Specific<*> -> this.values
            else -> (this as OpenSet<kotlin.Any>)::class
        }
        return any.hashCode()
    }

}
