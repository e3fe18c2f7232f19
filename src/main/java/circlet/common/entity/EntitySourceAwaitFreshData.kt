/*
 * Builds a callback that resumes the continuation only after syncing has stopped, with the data if
 * present and otherwise with the recorded sync failure.
 */
package circlet.common.entity

import runtime.reactive.Maybe
import kotlin.Result
import kotlin.coroutines.Continuation

internal val <TEntity : Any> EntitySource<TEntity>.awaitFreshDataBlock: (SyncableEntity<TEntity>, Continuation<TEntity>) -> Unit
    get() = { entity, continuation ->
        if (!entity.syncing) {
            val result = when (val case = entity.data) {
                is Maybe.Just -> {
                    Result.success(case.value)
                }
                else -> {
                    // A finished sync with neither data nor failure throws IllegalStateException
                    // from error() instead of resuming.
                    val errorResult = entity.latestSyncFailure
                        ?: error("Sync is finished, but no sync result.")

                    Result.failure<TEntity>(errorResult)
                }
            }
            continuation.resumeWith(result)
        }
    }
