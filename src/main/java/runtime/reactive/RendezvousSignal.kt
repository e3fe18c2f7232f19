/*
 * Signal that hands each fired value to the current subscribers on the firing thread or, when
 * there are none, keeps the value until one arrives. forEach registers the sink and removes it
 * when the lifetime ends. It then delivers any waiting value to that sink and clears it, so only
 * one subscriber receives a stored value.
 */
package runtime.reactive

import libraries.basics.sync
import libraries.collections.Collections
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.onTerminate

//Fires immediately(on the same thread) or waits for a listener
class RendezvousSignal<T>() : Signal<T> {
    private val subscribers = Collections.setLike<(T) -> Unit>()
    /**
     * Holds at most one waiting value; a later fire with no subscribers replaces it.
     */
    private var lastEvent: Maybe<T> = Maybe.None

    override fun forEach(sink: (T) -> Unit, lifetime: Lifetime) {
        if (lifetime.isTerminated) return
        sync {
            subscribers.add(sink)
        }
        lifetime.onTerminate {
            sync {
                subscribers.remove(sink)
            }
        }
        sync {
            if (lastEvent is Maybe.Just<T>) {
                sink((lastEvent as Maybe.Just<T>).value)
                lastEvent = Maybe.None
            }
        }
    }

    override fun fire(value: T) {
        // Sinks are called on this copy outside sync, so a sink may subscribe or unsubscribe while
        // values are being delivered.
        val subCopy = sync {
            subscribers.copy().also { if (it.isEmpty()) lastEvent = Maybe.Just(value) }
        }
        if (subCopy.isEmpty()) {
            // The waiting event was stored under sync together with the copy above.
        } else {
            subCopy.forEach {
                catchWithCancellationSuppress({ t: Throwable ->
                    log.debug(t)
                }) { it(value) }
            }
        }
    }
}
