/*
 * Builds a callback that resumes a waiting continuation with the entity's data as soon as any is
 * present, even while a sync is still running.
 */
package circlet.common.entity

import runtime.reactive.Maybe
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal val <TEntity> SyncableEntity<TEntity>.awaitAnyDataBlock: (SyncableEntity<TEntity>, Continuation<TEntity>) -> Unit
    get() = { entity, continuation ->
        when (val case = entity.data) {
            is Maybe.Just -> {
                continuation.resumeWith(Result.success(case.value))
            }
            else -> {
                // With no data, it fails only after syncing stops; while syncing, the continuation
                // stays pending.
                if (!entity.syncing) {
                    val result = entity.latestSyncFailure
                        ?: error("Sync is finished, but no sync result.")

                    continuation.resumeWithException(result)
                }
            }
        }
    }
