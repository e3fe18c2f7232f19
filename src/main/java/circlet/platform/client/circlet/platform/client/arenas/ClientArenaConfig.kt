/*
 * Holds arena settings: which arenas to skip in a full resolve, and a lazily read list of arena
 * ids from persistence.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.KCircletClient
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import libraries.coroutines.extra.asyncWithLifetime
import runtime.dispatchContext

class ClientArenaConfig(val client: KCircletClient) {
    /**
     * Yields null instead of an empty list when no arena is skipped.
     */
    val skippedArenasInFullResolve: (Collection<BaseClientArena>) -> List<String>? = { arenas ->
        arenas.filter { arena ->
            arena.isSkippedInFullResolve
        }.map { it.arenaId }.takeIf { it.isNotEmpty() }
    }

    val exceptArchivedArenaIds: Deferred<List<String>?> =
        asyncWithLifetime(client.lifetime, dispatchContext(), start = CoroutineStart.LAZY) {
            client.persistence.getString("arenas_exceptArchived")?.split(",")
        }

    /**
     * The first call starts the lazy read. The result is true on a case-insensitive match and null
     * otherwise, never false: with stored "a,b", "B" gives true and "c" gives null.
     */
    suspend fun exceptArchived(id: String): Boolean? =
        exceptArchivedArenaIds.await()
            ?.any { id.equals(it, ignoreCase = true) }
            .takeIf { it == true }

}
