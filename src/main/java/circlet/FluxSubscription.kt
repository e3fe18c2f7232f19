/*
 * Keeps one server subscription alive for a changing set of keys, each key mapped to a listeners
 * object tracking the lifetimes interested in it. Debounced changes to ids open a new durable flux
 * on the next sequential lifetime, which replaces the previous connection; an empty key set
 * terminates the whole subscription. On each connect, subclasses subscribe with the current keys,
 * get the initial batch through onChannelOpened, then each streamed message through onReaction.
 */
package circlet

import circlet.platform.api.InitializedChannel
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.SequentialLifetimes
import runtime.reactive.debounceDefault
import runtime.reactive.forEach
import runtime.reactive.prop
import runtime.reactive.map

abstract class FluxSubscription<TKey : Any, TMessage : Any, TListeners : FluxSubscription.Listeners>(
    protected val client: KCircletClient
) : Lifetimed {

    private val lifetimeSource = LifetimeSource()
    override val lifetime: LifetimeSource = lifetimeSource

    open class Listeners(val onEmpty: () -> Unit) {
        protected val lifetimes = mutableSetOf<Lifetime>()

        fun add(lifetime: Lifetime) {
            // A lifetime already in the set is ignored, so each one registers only a single
            // termination hook.
            if (!lifetimes.add(lifetime)) return
            lifetime.onTermination {
                lifetimes.remove(lifetime)
                // onEmpty runs once the last registered lifetime ends, e.g. adding A and B then
                // ending both calls it after B.
                if (lifetimes.isEmpty()) {
                    onEmpty()
                }
            }
        }
    }

    protected val sequentialLifetimes = SequentialLifetimes(lifetime)

    protected abstract suspend fun subscribe(lifetime: LifetimeSource, keys: List<TKey>): InitializedChannel<TMessage, List<TMessage>>

    protected val ids = prop(mapOf<TKey, TListeners>())

    init {
        // Reconnect whenever the subscribed keys change; with no keys left the whole subscription ends.
        ids.map { it.keys.toList() }.debounceDefault().forEach(lifetime) {
            if (it.isNotEmpty()) {
                sequentialLifetimes.next().durableFlux(client, ::reconnectFlux, ::onReaction)
            } else {
                lifetimeSource.terminate()
            }
        }
    }

    protected abstract suspend fun onReaction(reaction: TMessage)

    private suspend fun reconnectFlux(lifetime: LifetimeSource): ReceiveChannel<TMessage> {
        // Keys are read when the flux connects, not when the change that triggered it was
        // observed.
        val tupa = subscribe(lifetime, ids.value.keys.toList())
        onChannelOpened(tupa.initial)
        return tupa.channel
    }

    protected abstract suspend fun onChannelOpened(initial: List<TMessage>)
}
