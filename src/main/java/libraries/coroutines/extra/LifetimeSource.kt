package libraries.coroutines.extra

/**
 * A lifetime that its owner terminates; terminating runs the added actions once, in order.
 */
class LifetimeSource(isTerminated: Boolean = false) : ILifetimeSource<() -> Unit>(isTerminated), Lifetime {

    override fun add(action: () -> Unit) = super<ILifetimeSource>.add(action)

    override fun addIfActive(action: () -> Unit) = super<ILifetimeSource>.addIfActive(action)

    override fun remove(action: () -> Unit) = super<ILifetimeSource>.remove(action)

    override fun addFirst(action: () -> Unit) = super<ILifetimeSource>.addFirst(action)

    fun terminate() {
        terminateActions { it() }
    }

    fun abort() = terminate()
}
