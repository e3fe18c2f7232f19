package libraries.coroutines.extra

/**
 * A span of validity: the actions added to it run once, when it is terminated.
 * add throws after termination, addIfActive ignores the action, and onTermination runs it at once.
 */
interface Lifetime : Lifetimed, ILifetime<() -> Unit> {

    override val lifetime: Lifetime
        get() = this

    val isNotTerminated: Boolean
        get() = !isTerminated

    override fun add(action: () -> Unit): Unit = addActionOrThrow(action)

    fun addActionOrThrow(action: () -> Unit): Unit = add(action)

    override fun addIfActive(action: () -> Unit) {
        if (!isTerminated) add(action)
    }

    /**
     * Adds the action to run before the ones added so far.
     */
    fun addFirst(action: () -> Unit): Unit = add(action)

    fun onTerminated(action: () -> Unit): Unit = addIfActive(action)

    fun addAction(action: () -> Unit): Unit = add(action)

    /**
     * Returns false, without adding the action, when the lifetime is already terminated.
     */
    fun addIfNotTerminated(action: () -> Unit): Boolean {
        if (isTerminated) return false
        return try {
            add(action)
            true
        } catch (e: LifetimeTerminatedException) {
            false
        }
    }

    /**
     * Runs the action on termination, or at once when the lifetime is already terminated.
     */
    fun addOrCallImmediately(action: () -> Unit) {
        if (!addIfNotTerminated(action)) action()
    }

    fun onTermination(action: () -> Unit) = addOrCallImmediately(action)

    fun onTerminateOrNow(action: () -> Unit) = addOrCallImmediately(action)

    fun onTerminationUnit(action: () -> Unit) = addOrCallImmediately(action)

    fun doOnTerminate(action: () -> Unit) = addOrCallImmediately(action)

    operator fun plusAssign(action: () -> Unit) = addOrCallImmediately(action)

    operator fun minusAssign(action: () -> Unit) = remove(action)

    companion object {
        val Eternal: EternalLifetimeImpl = EternalLifetimeImpl()
        val Terminated: Lifetime = DeadLifetimeImpl()
    }
}
