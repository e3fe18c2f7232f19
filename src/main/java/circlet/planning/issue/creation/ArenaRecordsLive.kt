/*
 * Suspends until the arena has finished loading, then returns its live records under the caller's
 * lifetime.
 */
package circlet.planning.issue.creation

import circlet.platform.client.ClientArena
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetimed

suspend fun IssueDraftsVMImpl.awaitArenaRecords(
    lifetimed: Lifetimed,
    arena: ClientArena
) = run {
    arena.awaitLoaded()
    // Runs only after awaitLoaded returns, with enums set to false.
    arena.recordsLive(lifetimed.lifetime, enums = false)
}
