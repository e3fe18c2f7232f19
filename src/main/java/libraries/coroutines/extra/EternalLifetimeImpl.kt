/*
 * A lifetime that never ends: it reports not terminated and ignores every added, removed or
 * termination action, since none could ever run.
 */
package libraries.coroutines.extra

class EternalLifetimeImpl() : Lifetime {

    override val isTerminated: Boolean
        get() = false
    
    override val lifetime: Lifetime
        get() = this
    
    override fun onTerminated(action: () -> Unit) {
        
    }

    override fun addActionOrThrow(action: () -> Unit) {
        /* NOP */
    }

    override fun remove(action: () -> kotlin.Unit) {
        /* NOP */
    }

}
