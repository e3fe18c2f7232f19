package libraries.coroutines.extra

/**
 * Lifetime that ends when all a lifetimes are terminated
 */
interface UnionLifetime: Lifetime {
    /**
     * The union stays alive until every added lifetime has terminated.
     */
    fun addToUnion(lifetime:Lifetime)
}
