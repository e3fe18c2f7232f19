/*
 * Fans arena record updates out to two subscriber sets: one receives each record, the other one
 * batch per publish call. Subscribing adds a sink under a shared lock and removes it when the
 * subscriber's lifetime ends, recomputing the noSubscribers flag both times. Publishing copies the
 * relevant set under the lock and then calls the sinks outside it. A throwing sink is logged and
 * never stops delivery to the other sinks.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.client.BatchArenaUpdate
import circlet.platform.client.UpdateKind
import java.util.concurrent.CancellationException
import libraries.collections.Collections
import libraries.collections.MutableSetLike
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.onTermination
import runtime.reactive.PropertyImpl
import runtime.reactive.Source

class ClientArenaSubscriptions {
    /**
     * Guards both sink sets and every write to noSubscribers, so the flag is always updated
     * together with the sets it describes.
     */
    val lock = Any()

    private val updateSinks: MutableSetLike<(ARecord) -> Unit> = Collections.newMutableSet()
    private val batchSinks: MutableSetLike<(BatchArenaUpdate) -> Unit> = Collections.newMutableSet()

    val updates: Source<ARecord> = object : Source<ARecord> {
        override fun subscribe(sink: (ARecord) -> Unit, lifetime: Lifetime) = subscribe(updateSinks, lifetime, sink)
    }

    val batchUpdates: Source<BatchArenaUpdate> = object : Source<BatchArenaUpdate> {
        override fun subscribe(sink: (BatchArenaUpdate) -> Unit, lifetime: Lifetime) = subscribe(batchSinks, lifetime, sink)
    }

    /**
     * Starts true, turns false on any subscription, and turns true again only when the record set
     * and the batch set are both empty.
     */
    val noSubscribers: PropertyImpl<Boolean> = PropertyImpl(true)

    /**
     * A lifetime that is already terminated registers nothing and leaves the flag untouched;
     * otherwise the sink stays in the set until its lifetime ends.
     */
    private fun <T> subscribe(inbox: MutableSetLike<(T) -> Unit>, lifetime: Lifetime, sink: (T) -> Unit) {
        if (lifetime.isTerminated) {
            return
        }
        synchronized(lock) {
            inbox.add(sink)
            noSubscribers.value = false
        }
        lifetime.onTermination {
            synchronized(lock) {
                inbox.remove(sink)
                noSubscribers.value = updateSinks.isEmpty() && batchSinks.isEmpty()
            }
        }
    }

    /**
     * Every record reaches the per-record sinks before any batch sink is called, and the batch
     * carries the same iterable plus the kind; an empty iterable fires nothing at all.
     */
    fun publish(records: Iterable<ARecord>, kind: UpdateKind) {
        var published = false
        for (record in records) {
            fire(updateSinks, record)
            published = true
        }

        if (published) {
            val batch = BatchArenaUpdate(records, kind)
            fire(batchSinks, batch)
        }
    }

    /**
     * Sinks run outside the lock, so one that subscribes or ends a lifetime during delivery
     * changes the set, not this pass over the copy.
     */
    private fun <T> fire(sinks: MutableSetLike<(T) -> Unit>, value: T) {
        val snapshot = synchronized(lock) {
            sinks.copy()
        }
        // A failing subscriber is logged so the remaining ones are still notified.
        snapshot.forEach { sub ->
            try {
                sub(value)
            } catch (e: Throwable) {
                // Interruption and cancellation are logged only when debug logging is enabled; any
                // other throwable is logged as an error.
                if (e is InterruptedException || e is CancellationException) {
                    if (subscriptionsLogger.isDebugEnabled) {
                        subscriptionsLogger.debug(Throwable("Exception caught in catchWithCancellationSuppress", e))
                    }
                } else {
                    subscriptionsLogger.error(e)
                }
            }
        }
    }
}
