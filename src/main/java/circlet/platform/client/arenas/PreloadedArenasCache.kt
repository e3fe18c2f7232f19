/*
 * Restores arenas on demand and memoizes both the raw ArenaRestoreResult and a PreloadedArena
 * built from it. compute shares a pending Job per arena id, so callers that ask for the same id
 * while it is loading join one load. requirePreloaded and getArena only read what a finished load
 * has stored.
 */
package circlet.platform.client.arenas

import circlet.platform.client.KCircletClient
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.dispatchJvm

internal class PreloadedArenasCache(val lifetime: Lifetime, val restore: ArenaRestore, private val client: KCircletClient) {
    private val arenas = linkedMapOf<String, PreloadedArena?>()
    private val pendingLoads = linkedMapOf<String, Job>()
    internal val restoreResults = linkedMapOf<String, ArenaRestoreResult?>()

    fun requirePreloaded(arenaId: String) {
        check(restoreResults.containsKey(arenaId)) { "Preloaded data for arena $arenaId is not found in cache" }
    }

    fun getArena(arenaId: String): PreloadedArena? {
        check(arenas.containsKey(arenaId)) { "Preloaded arena $arenaId is not in cache" }
        return arenas[arenaId]
    }

    suspend fun compute(arenaId: String): PreloadedArena? {
        if (!arenas.containsKey(arenaId)) {
            val load = pendingLoads.getOrPut(arenaId) {
                // ATOMIC start keeps the job from being cancelled before it begins, so a joined
                // load does not end without having run its body.
                lifetime.launch(dispatchJvm(), start = CoroutineStart.ATOMIC) {
                    val restoreResult = restore.restore(client, arenaId)
                    restoreResults[arenaId] = restoreResult
                    // A null restore result is stored as a null arena, which still marks the id as
                    // loaded.
                    arenas[arenaId] = restoreResult?.let { PreloadedArena(arenaId, it.restoredData.records.keys, it.refs) }
                }
            }
            load.join()
        }
        // After join the key is present; a stored null is returned as is, and NotReady.doCheck
        // treats it as a broken reference.
        return arenas.getValue(arenaId)
    }
}
