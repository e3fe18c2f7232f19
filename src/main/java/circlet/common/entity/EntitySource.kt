/*
 * Keeps one entity in a reactive property and coordinates reading it from storage, fetching it
 * with a timeout and storing local updates. Every operation goes through startSync, which launches
 * its block on a fresh lifetime, so a new sync cancels the previous one unless the current mode
 * accepts the new one. The syncMode field and the syncing flag are shared state that each block
 * clears when it finishes; startSync clears them itself on failure.
 */
package circlet.common.entity

import circlet.common.entity.EntitySyncMode.LoadMode
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.dispatchJvm
import runtime.reactive.Maybe.Just
import runtime.reactive.MutableProperty
import runtime.reactive.SequentialLifetimes
import runtime.reactive.mutableProperty
import java.util.concurrent.CancellationException

class EntitySource<TEntity : Any>(
    val lifetime: Lifetime,
    private val storage: EntityStorage<TEntity>,
    val name: String,
    private val fetch: suspend () -> TEntity
) {
    companion object : KLogging()

    /**
     * When true, load publishes a fetched value first and stores it after a delay; as false,
     * storage is written before the property changes.
     */
    private val storeAsync: Boolean = false
    private val syncLifetimes = SequentialLifetimes(lifetime)
    private var syncMode: EntitySyncMode? = null

    val entity = mutableProperty(SyncableEntity.createEmpty<TEntity>())

    fun startLoad(mode: LoadMode) {
        // Storage-only and fetch-if-missing loads stop once data is Just, so only a forced fetch
        // restarts work on a loaded entity.
        if ((mode == EntitySyncMode.LoadStorageOnly || mode == EntitySyncMode.LoadFetchIfMissing) && entity.value.data is Just) return
        startSync(mode) { load(mode) }
    }

    private suspend fun load(mode: LoadMode) {
        // Storage is read at most once per source, because the flag set here stays true.
        if (!entity.value.syncedFromStorage) {
            val stored = storage.load()
            entity.value = entity.value.copy(data = stored, syncedFromStorage = true)
        }

        // For example, after storage yields a Just value, LoadFetchIfMissing gives false and no
        // fetch runs.
        val shouldFetch = when (mode) {
            EntitySyncMode.LoadStorageOnly -> false
            EntitySyncMode.LoadFetchIfMissing -> entity.value.data !is Just
            EntitySyncMode.LoadForceFetch -> true
            else -> error("Wat?")
        }

        if (!shouldFetch) {
            syncMode = null
            entity.update { it.copy(syncing = false) }
            return
        }

        val fetchedValue = fetchWithTimeout()
        if (storeAsync) {
            syncMode = null
            entity.update { it.copy(data = Just(fetchedValue), latestSyncFailure = null, syncing = false) }
            lifetime.launch(dispatchJvm()) {
                // persist the fetched value after a delay
                delayFor(8000)
                storage.store(fetchedValue)
            }
        } else {
            storage.store(fetchedValue)
            syncMode = null
            entity.update { it.copy(data = Just(fetchedValue), latestSyncFailure = null, syncing = false) }
        }
    }

    private suspend fun fetchWithTimeout(): TEntity {
        try {
            // The timeout is wrapped because TimeoutCancellationException is a
            // CancellationException, which startSync would otherwise log at debug level without
            // recording latestSyncFailure.
            return withTimeout(5000L) { fetch() }
        } catch (tce: TimeoutCancellationException) {
            throw EntityLoadTimeoutException(tce)
        }
    }

    fun startSync(mode: EntitySyncMode, block: suspend () -> Unit) {
        val syncMode = syncMode
        if (syncMode != null && syncMode.accepts(mode)) {
            // can reuse current sync
            return
        }

        // Taking the next lifetime ends the previous one, cancelling any sync still running.
        val syncLifetime = syncLifetimes.next()
        this.syncMode = mode

        entity.update { it.copy(syncing = true) }

        syncLifetime.launch(dispatchJvm()) {
            try {
                block()
                if (entity.value.syncing) {
                    entitySourceLogger.warn { "Entity io finished but did not clear syncing flag. source = $name" }
                    this@EntitySource.syncMode = null
                    entity.update { it.copy(syncing = false) }
                }
            } catch (e: CancellationException) {
                // The syncMode and syncing values are left as they are, since a newer sync may
                // already have set them.
                entitySourceLogger.debug("Entity io canceled.", e)
            } catch (th: Throwable) {
                entitySourceLogger.error("Entity io failed.", th)
                this@EntitySource.syncMode = null
                entity.update { it.copy(latestSyncFailure = th, syncing = false) }
            }
        }
    }

    fun applyLocalUpdate(state: TEntity) {
        // Storage is written before the property publishes the new state.
        startSync(EntitySyncMode.StoreMode) {
            storage.store(state)

            syncMode = null
            entity.update { it.copy(data = Just(state), latestSyncFailure = null, syncing = false) }
        }
    }
}

/**
 * Replaces the value with the result of [transform] applied to the current one.
 */
private fun <T> MutableProperty<T>.update(transform: (T) -> T) {
    value = transform(value)
}
