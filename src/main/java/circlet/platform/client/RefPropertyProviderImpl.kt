/*
 * Builds a property for a stored record. It resolves the record through the client's arena manager
 * and listens to that arena's updates, filtered by the record's id.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.isSelfIdentified
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.filter
import runtime.reactive.skipFirst

class RefPropertyProviderImpl(val client: KCircletClient) : RefPropertyProvider {
    override fun <T : ARecord> propertyFor(record: T): Property<T> {
        // Self-identified records fail here with an error, because the property is built from the
        // record's arena and id.
        if (record.isSelfIdentified()) {
            error("can't create property from temporary record $record")
        }

        val arena = client.arenaManager.findArena(record.arenaId)
        val ref = Ref<T>(record.id, record.arenaId, client.arenaManager)

        return object : Property<T> {
            override val source: Source<T> = skipFirst()

            override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
                @Suppress("UNCHECKED_CAST")
                arena.updates().filter { it.id == record.id }.forEach(lifetime) {
                    sink(it as T)
                }

                // After subscribing, the current resolved value is pushed to the sink once, unless
                // the lifetime has already ended.
                if (!lifetime.isTerminated) {
                    sink(ref.resolveOrThrow())
                }
            }

            override val value: T
                get() = ref.resolveOrThrow()
        }
    }
}
