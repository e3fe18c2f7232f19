/*
 * Resolves a client arena by id through the arena manager. It can wait for the arena to load and
 * can attach a callback scoped to the given lifetime. That callback runs on server-side or
 * optimistic batch updates and when the arena reports it is loaded.
 */
@file:JvmName("BatchSourceStarsLoaderKt")

package circlet.batchSource

import circlet.platform.client.BatchArenaUpdate
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.UpdateKind
import libraries.coroutines.extra.Lifetime
import runtime.reactive.filter
import runtime.reactive.whenTrue

/**
 * The flag has no effect unless onUpdate is non-null, and the reverse also holds; both are needed
 * before any subscription is made.
 */
suspend fun ensureArena(arenaId: String, client: KCircletClient, lifetime: Lifetime, wait: Boolean, callOnChangesOnServerOrOptimistic: Boolean, updateListenerName: String, onUpdate: (() -> Unit)?): ClientArena {
    val arena = client.arenaManager.resolveArena(arenaId, wait, updateListenerName)
    if (wait) {
        arena.awaitLoaded()
    }
    if (callOnChangesOnServerOrOptimistic && onUpdate != null) {
        arena.batchUpdates().filter(::filterUpdate)
            .advise({ onUpdate() }, lifetime)

        // onUpdate is also tied to isLoaded turning true, not only to batch updates.
        arena.isLoaded.whenTrue(lifetime) {
            onUpdate()
        }
    }
    return arena
}

/**
 * Batch updates of any other kind are dropped and do not trigger onUpdate.
 */
private fun filterUpdate(update: BatchArenaUpdate): Boolean =
    update.kind == UpdateKind.CHANGES_ON_SERVER || update.kind == UpdateKind.OPTIMISTIC
