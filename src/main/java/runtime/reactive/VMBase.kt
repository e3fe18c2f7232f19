/*
 * Base view model that forwards failure reporting and loader display to the handlers it is given.
 * Its helpers build loading properties and subscribe to them so that each Failure value reaches
 * onFailure, and attachLoader shows a loader for each Loading value.
 */
package runtime.reactive

import circlet.permissions.scopes.XScopeVm
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.coroutineLifetime
import libraries.coroutines.extra.launch
import runtime.uiDispatch

open class VMBase(
    override val lifetime: Lifetime,
    errorHandler: FailuresHandler,
    loadingHandler: LoadingHandler,
) : IVMBase,
    Lifetimed, FailuresHandler by errorHandler, LoadingHandler by loadingHandler {

    /**
     * Uses the parent view model as both failure handler and loader handler.
     */
    constructor(lifetime: Lifetime, parentVM: IVMBase) : this(lifetime, parentVM, parentVM)
    constructor(parentVM: VMCtx) : this(parentVM.lifetime, parentVM, parentVM)

    /**
     * Child contexts get the parent's lifetime but share this view model's failure and loader
     * handling.
     */
    override fun vmContext(parent: Lifetimed): VMCtxImpl = VMCtxImpl(parent.lifetime, this@VMBase)

    fun <T> Lifetimed.createLoadingProperty(block: (XTrackableLifetimedLoading) -> T): LifetimedLoadingProperty<T> {
        val p = derivedLoading(block)
        attachFailureHandler(this.lifetime, p)
        return p
    }

    /**
     * Reports each Failure value of p to onFailure for the given lifetime; other values are
     * ignored and p is returned unchanged.
     */
    fun attachFailureHandler(lifetime: Lifetime, p: LifetimedLoadingPropertyImpl<*>): Property<*> {
        p.forEach(lifetime) {
            when (it) {
                is LoadingValue.Failure -> onFailure(it.error)
                else -> {}
            }
        }
        return p
    }

    fun XScopeVm.ScopeInContextVm.launchInScope(start: CoroutineStart, block: suspend () -> Unit): Job =
        lifetime.launch(uiDispatch, start = start) {
            // Ties the scope to this coroutine's lifetime before the block runs; any thrown error,
            // cancellation included, goes to onFailure instead of escaping the job.
            bindLifetime(coroutineLifetime())
            try {
                block()
            } catch (e: Throwable) {
                onFailure(e)
            }
        }

    fun <T, R> Lifetimed.mapLoading(
        mainValue: Property<out T>,
        mapper: suspend (Lifetimed, T) -> R,
    ): LoadingProperty<R> {
        return loadFromProperty(mainValue, CoroutineStart.DEFAULT) { mapper(this, it) }.also {
            attachFailureHandler(this.lifetime, it)
        }
    }

    fun attachLoader(
        lifetime: Lifetime,
        p: LifetimedLoadingProperty<*>,
    ) {
        p.forEach(lifetime) {
            when (it) {
                // the receiver here is the lifetime of the current value
                is LoadingValue.Loading -> showLoader(this.lifetime)
                else -> {}
            }
        }
    }

    override fun <T> loadingProperty(
        lifetimed: Lifetimed,
        start: CoroutineStart,
        block: suspend Lifetimed.() -> T
    ): LoadingProperty<T> {
        val p = lifetimed.loadValue(start, block)
        attachFailureHandler(lifetimed.lifetime, p)
        return p
    }
}
