/*
 * A mobile view-model context whose root instances send failures and loader requests to one shared
 * handler. That handler logs each error and fires it on errorSignal. It also keeps loadingCount, a
 * count of live loader lifetimes shared by all instances. Child contexts pass their parent as both
 * handlers, so their requests go up to it.
 */
package mobile

import libraries.basics.assert
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLoggers
import runtime.reactive.FailuresHandler
import runtime.reactive.LoadingHandler
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.VMCtx
import runtime.reactive.VMCtxImpl
import runtime.reactive.derived

class MobileVMCtx(
    lifetime: Lifetime,
    errorHandler: FailuresHandler,
    loadingHandler: LoadingHandler
) : VMCtxImpl(lifetime, errorHandler, loadingHandler) {
    companion object {
        val handler = VMCtxHandler()
        val logger = KLoggers.logger<MobileVMCtx>()
        val loadingCount = PropertyImpl(0)
        val errorSignal = Signal<Throwable>()
    }

    class VMCtxHandler : FailuresHandler, LoadingHandler {

        override fun onFailure(error: Throwable) {
            logger.warn("Failure: ${error.message}", error)
            errorSignal.fire(error)
        }

        override fun showLoader(lifetime: Lifetime) {
            logger.trace { "Loading..." }
            // Skipping an ended lifetime keeps each increment paired with the decrement registered
            // below it.
            if (lifetime.isTerminated) return
            // Count active loaders; each one is released when its lifetime ends.
            loadingCount.value++
            lifetime.onTermination {
                assert("Unbalanced number of terminated lifetimes", loadingCount.value > 0)
                loadingCount.value--
            }
        }
    }

    constructor(lifetime: LifetimeSource) : this(lifetime, handler, handler)

    constructor(parentCtx: VMCtx, lifetime: Lifetime) : this(
        lifetime, parentCtx, parentCtx
    )

    fun withLifetime(lifetime: Lifetime): MobileVMCtx = MobileVMCtx(this, lifetime)

    /**
     * The count is shared, so every context reports true while any loader anywhere is open. For
     * example, two open loaders give a count of 2, and this stays true until both end.
     */
    val isLoading: Property<Boolean> = derived(false) { loadingCount.live > 0 }
}
