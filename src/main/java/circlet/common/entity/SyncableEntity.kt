/*
 * Immutable snapshot of an entity's sync state: optional data, last failure, storage origin and
 * in-progress flag.
 */
package circlet.common.entity

import runtime.reactive.Maybe

/**
 * Syncable entity
 * */
data class SyncableEntity<TEntity>(
    val data: Maybe<TEntity>,
    val latestSyncFailure: Throwable?,
    val syncedFromStorage: Boolean,
    val syncing: Boolean
) {
    companion object
}
