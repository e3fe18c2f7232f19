package libraries.coroutines.extra

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Volatile lets isTerminated be read outside the lock.
 */
internal abstract class ILifetimeSource<Fun : Function<Unit>>(@Volatile override var isTerminated: Boolean) : ILifetime<Fun> {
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
	 * The trailing Unit makes the function return Unit rather than remove's Boolean.
	 */
	override fun remove(action: Fun) = synchronized(this) { actions?.remove(action); Unit }
	
	companion object {
		private val logger: KLogger = KLoggers.createLoggerFromName { "lifetimes" }
	}
}
