package libraries.collections

/**
 * Factories of the set-like collections used by the reactive core.
 */
object Collections {
    fun <T> newMutableSet(): WrapNormalSet<T> = WrapNormalSet(LinkedHashSet())

    fun <T> newSet(): WrapNormalSet<T> = newMutableSet()

    fun <T> setLike(): WrapNormalSet<T> = newMutableSet()
}
