package circlet.settings

import circlet.m2.CoroutineRecurrentAction
import circlet.platform.api.nowMillis
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delayFor
import runtime.defaultCoroutineContext
import runtime.reactive.PropertyImpl
import runtime.reactive.VMCtx
import runtime.reactive.VMCtxImpl
import runtime.reactive.intervalLifetimes

class BatchUIActionProcessor<T>(
    override val lifetime: Lifetime,
    vmCtx: VMCtxImpl,
    private val flush: suspend (items: List<T>) -> Unit
) : Lifetimed {
    private val batchIntervalMs: Long = 5000L

    private val ctx: VMCtx? = vmCtx
    private val coroutineContext: CoroutineContext = defaultCoroutineContext()

    private val buffer = arrayListOf<T>()

    /** Adds an item to the buffer. **/
    val addToBuffer: (MutableList<T>, T) -> Unit = { _, item -> buffer.add(item); updatePendingState(); recurrentAction.start() }


    private val lifetimeSource = LifetimeSource()

    private val hasPending = PropertyImpl(false)


    private val recurrentAction = CoroutineRecurrentAction(lifetimeSource, coroutineContext) {
        try {
            while (buffer.isNotEmpty()) {
                updatePendingState() // still some items in buffer to flush

                // flush a copy and clear the buffer
                val bufferCopy = buffer.toList().also {
                    buffer.clear()
                }
                val now = nowMillis()
                try {
                    flush(bufferCopy)
                } catch (ce: CancellationException) {
                    throw ce
                } catch (e: Throwable) {
                    // Failures go to the view-model context when one is set; otherwise they are
                    // rethrown and end the current run of the loop.
                    ctx?.onFailure(e) ?: throw e
                }
                updatePendingState() // if some items added during flush

                // the interval is the minimal time between the starts of two batch executions
                val currentTime = nowMillis()
                val jobCost = currentTime - now
                // Start-to-start spacing: with 5000 ms interval and a 1200 ms flush, the loop
                // waits 3800 ms; a flush taking 5000 ms or more starts the next batch at once.
                val predictedExecutionTimeInMs = max(batchIntervalMs, 0) - jobCost
                if (predictedExecutionTimeInMs > 0) {
                    delayFor(predictedExecutionTimeInMs.toInt())
                }
            }
        } finally {
            // Runs on normal exit, failure and cancellation alike, so the pending flag never stays
            // true after the loop ends.
            updatePendingState() // reset pending state

            // terminate lifetimeSource once the component's lifetime is terminated
            if (lifetime.isTerminated) {
                lifetimeSource.terminate()
            }
        }
    }

    init {
        // The action starts when a callback registered on the lifetime is invoked, not during
        // construction.
        lifetime.add {
            recurrentAction.start()
        }
    }

    /**
     * Each interval in which items are pending gets its own lifetime, so the context is bound only
     * while something waits to be flushed.
     */
    init {
        // binds the context for every interval in which items are pending
        hasPending.intervalLifetimes(true, lifetime)
            .forEach({
                vmCtx.bindLifetime(it)
            }, lifetime)
    }

    private fun updatePendingState() {
        hasPending.value = buffer.isNotEmpty()
    }
}
