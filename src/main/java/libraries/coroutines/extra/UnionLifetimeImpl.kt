/*
 * Builds a lifetime that ends its own LifetimeSource once every lifetime added to the union has
 * terminated. Added lifetimes are kept in a list, and each one's termination removes it from that
 * list. Actions registered on the union go straight to the source.
 */
package libraries.coroutines.extra

/**
 * Lifetime that ends when all a lifetimes are terminated
 */
class UnionLifetimeImpl(firstLifetime: Lifetime):UnionLifetime {
    private val source = LifetimeSource()
    override val lifetime: Lifetime
        get() = this
    private val dependents = ArrayList<Lifetime>()

    init {
        addToUnion(firstLifetime)
    }

    override val isTerminated: Boolean
        get() = source.isTerminated

    override fun add(action: () -> Unit) {
        source.add(action)
    }

    override fun addFirst(action: () -> Unit) {
        source.addFirst(action)
    }

    override fun remove(action: () -> Unit) {
        source.remove(action)
    }

    override fun addToUnion(dependentLifetime:Lifetime) {
        dependents.add(dependentLifetime)
        dependentLifetime.onTermination {
            dependents.remove(dependentLifetime)
            // With A and B added, A ending leaves B in the list, and B ending empties it and
            // terminates the source.
            if(dependents.isEmpty()){
                source.terminate()
            }
        }
    }
}
