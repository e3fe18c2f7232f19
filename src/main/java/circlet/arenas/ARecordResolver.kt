/*
 * Resolves prefixed keys to results, first from a client arena's in-memory records and then
 * through a subclass fetch for the rest. Construction launches arena resolution, and find waits on
 * the ready flag, so clientArena is only read after it is set. Subclasses supply the prefix,
 * arena, local lookup and remote fetch.
 */
package circlet.arenas

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.dispatcher
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty

public abstract class ARecordResolver<T : ARecord, TResult>(
    protected val lifetime: Lifetime,
    protected val client: KCircletClient,
    protected val createIfAbsent: Boolean
) {
    private val ready: PropertyImpl<Boolean> = mutableProperty(false)
    protected lateinit var clientArena: ClientArena
        private set

    init {
        lifetime.launch(dispatcher) {
            val arena = client.arenaManager.resolveArena(getArena().prefix, createIfAbsent, "ARecordResolver")
            // When the arena may be created here, wait for it to finish initializing before
            // exposing it.
            if (createIfAbsent) {
                arena.isInitialized.awaitTrue(lifetime)
            }
            clientArena = arena
            ready.value = true
        }
    }

    protected abstract fun getKeyPrefix(): String

    protected abstract fun getArena(): Arena<T>

    protected abstract fun findRecord(key: String, records: List<T>): TResult?

    protected abstract suspend fun fetchMissing(ids: ArrayList<String>): Map<String, TResult>

    public suspend fun find(keys: List<String>): Map<String, TResult> {
        // Keys without the prefix are dropped; with prefix "u:", the keys ["u:1", "x:2"] become
        // stripped ["1"].
        val myKeys = keys.filterTo(mutableListOf()) { it.startsWith(getKeyPrefix()) }
        val strippedKeys = myKeys.map { it.removePrefix(getKeyPrefix()) }

        // Returning before awaiting ready means calls with no matching keys never wait for the
        // arena.
        if (strippedKeys.isEmpty()) return emptyMap()
        ready.awaitTrue(lifetime)

        val result = linkedMapOf<String, TResult>()
        val notFoundKeys: ArrayList<String> = arrayListOf()
        // The arena is getArena()'s, so its records are T.
        @Suppress("UNCHECKED_CAST")
        val lazyRecords = clientArena.recordList() as List<T>

        for (key in strippedKeys) {
            val data = findRecord(key, lazyRecords)
            if (data != null) {
                result[getKeyPrefix() + key] = data
            } else {
                // not available locally, requested separately below
                notFoundKeys.add(key)
            }
        }

        if (notFoundKeys.isEmpty()) {
            return result
        }

        val additionResult = fetchMissing(notFoundKeys)

        // Fetched keys come back stripped and are re-prefixed to match the caller's keys; ids the
        // fetch omits are absent from the result.
        result.putAll(additionResult.mapKeys { getKeyPrefix() + it.key })

        return result
    }
}
