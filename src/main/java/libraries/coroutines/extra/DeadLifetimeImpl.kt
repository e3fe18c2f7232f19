/*
 * A lifetime that has already ended: it reports terminated, ignores callbacks and rejects added
 * actions.
 */
package libraries.coroutines.extra

internal class DeadLifetimeImpl() : Lifetime {

    override val isTerminated: Boolean = true
    
    override val lifetime: Lifetime
        get() = this
    
    override fun onTerminated(action: () -> Unit) {
        
    }

    @Throws(LifetimeTerminatedException::class)
    override fun addActionOrThrow(action: () -> Unit) {
        // Every call throws, since nothing may be added to an ended lifetime.
        throw LifetimeTerminatedException().let { it }
    }

    override fun remove(action: () -> kotlin.Unit) {
        /* NOP */
    }

}
