/*
 * Contract for a base that handles failures and loading: implementers supply vmContext and the
 * loading-property builder. The default launch runs a block in a coroutine of the given Lifetimed
 * and reports anything it throws through onFailure. The overloads without a start mode delegate
 * with CoroutineStart.DEFAULT.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.coroutineLifetime
import libraries.coroutines.extra.launch

@Suppress("EXPERIMENTAL_API_USAGE", "UNUSED")
interface IVMBase : FailuresHandler, LoadingHandler, Lifetimed {

    fun vmContext(parent: Lifetimed) : VMCtxImpl

    // Binds the coroutine's lifetime as loading and reports failures of the block.
    fun launch(
        lifetimed: Lifetimed,
        start: CoroutineStart,
        block: suspend () -> Unit
    ) : Job = lifetimed.launch(start = start) {
        bindLifetime(coroutineLifetime())
        try {
            block()
        }
        catch (th: Throwable) {
            // Catching Throwable here also catches cancellation exceptions thrown inside block, so
            // they go to onFailure instead of propagating.
            onFailure(th)
        }
    }

    fun launch(
        lifetimed: Lifetimed,
        block: suspend () -> Unit
    ) : Job = launch(lifetimed, CoroutineStart.DEFAULT, block)

    /**
     * Nests block in loading inside effect, so it runs with an XTrackableLifetimedLoading
     * receiver.
     */
    fun effectLoading(block: XTrackableLifetimedLoading.() -> Unit) {
        effect {
            loading { block() }
        }
    }

    fun <T> loadingProperty(
        lifetimed: Lifetimed,
        start: CoroutineStart,
        block: suspend Lifetimed.() -> T
    ) : LoadingProperty<T>

    fun <T> loadingProperty(
        lifetimed: Lifetimed,
        block: suspend Lifetimed.() -> T
    ) : LoadingProperty<T> =
        loadingProperty(lifetimed, CoroutineStart.DEFAULT, block)

}
