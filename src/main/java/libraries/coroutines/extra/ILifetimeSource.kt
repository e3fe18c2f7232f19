package libraries.coroutines.extra

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Volatile lets isTerminated be read outside the lock.
 */
abstract class ILifetimeSource<Fun : Function<Unit>>(@Volatile override var isTerminated: Boolean) : ILifetime<Fun> {
	private var actions: MutableCollection<Fun>? = null
	
	private var isSet = false
	
	override fun add(action: Fun) = synchronized(this) {
		if (isTerminated) throw LifetimeTerminatedException()
		addAction(action)
	}
	
	override fun addIfActive(action: Fun) = synchronized(this) {
		if (!isTerminated) {
			addAction(action)
		}
	}
	
	private fun addAction(function: Fun) {
		val current = actions
		if (current == null) {
			actions = mutableListOf<Fun>(function)
		} else {
			// Once the collection has grown to 32 entries it is switched to a LinkedHashSet
			val collection = if (current.size >= 32 && !isSet) {
				LinkedHashSet(actions!!).also {
					actions = it
					isSet = true
				}
			} else {
				actions!!
			}
			collection.add(function)
		}
	}
	
	/**
	 * Puts the action before the ones added so far, so it runs first on termination.
	 */
	open fun addFirst(action: Fun): Unit = synchronized(this) {
		if (isTerminated) throw LifetimeTerminatedException()
		val current = actions
		actions = if (current == null) mutableListOf(action) else (if (isSet) LinkedHashSet<Fun>() else mutableListOf<Fun>()).also {
			it.add(action)
			it.addAll(current)
		}
	}
	
	/**
	 * Marks the source terminated and runs its actions in the order they stand; a failing action is
	 * logged and the others still run. Returns false when it was already terminated.
	 */
	protected fun terminateActions(invoke: (Fun) -> Unit): Boolean {
		val current = synchronized(this) {
			if (isTerminated) return false
			isTerminated = true
			actions.also { actions = null }
		}
		current?.forEach {
			try {
				invoke(it)
			} catch (t: Throwable) {
				logger.error(t)
			}
		}
		return true
	}
	
	/**
	 * The trailing Unit makes the function return Unit rather than remove's Boolean.
	 */
	override fun remove(action: Fun) = synchronized(this) { actions?.remove(action); Unit }
	
	companion object {
		private val logger: KLogger = KLoggers.createLoggerFromName { "lifetimes" }
	}
}
