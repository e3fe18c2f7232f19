/*
 * Helpers that flip the syncing flag on a reactive property by copying its current snapshot, and
 * that build an empty, idle initial state.
 */
package circlet.common.entity

import runtime.reactive.Maybe
import runtime.reactive.PropertyImpl

fun <TEntity> PropertyImpl<SyncableEntity<TEntity>>.setSyncing(
    syncing: Boolean,
) {
    val existing = value
    value = existing.copy(syncing = syncing)
}

fun <TEntity> SyncableEntity.Companion.createEmpty(): SyncableEntity<TEntity> =
    SyncableEntity(Maybe.None, null, syncedFromStorage = false, syncing = false)
