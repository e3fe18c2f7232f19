/*
 * Resolves the arena for starred hosting sites and follows its batched updates, ignoring those not
 * caused by server changes. Each server change triggers an asynchronous refetch with backoff that
 * replaces the stored list and then marks it loaded.
 */
package circlet.star

import circlet.client.api.impl.toStar
import circlet.client.api.starKey
import circlet.common.star.StarredItemKind
import circlet.platform.client.UpdateKind
import libraries.coroutines.extra.asyncWithLifetime
import runtime.async.backoff
import runtime.dispatcher
import runtime.reactive.filter
import runtime.reactive.mapToUnit
import runtime.reactive.subscribeLogged

// Reloads the starred hosting sites each time the server changes their arena.
internal suspend fun StarVm.loadHostingSiteStars() {
    val hostingSiteArena = client.arenaManager.resolveArena(starKey(StarredItemKind.HostingSite))
    hostingSiteArena.batchUpdates()
        .filter { it.kind == UpdateKind.CHANGES_ON_SERVER }
        .mapToUnit()
        .subscribeLogged(lifetime, Unit) {
            // The refetch is launched under the same lifetime as the subscription, so it is
            // cancelled along with it.
            asyncWithLifetime(lifetime, dispatcher()) {
                starredHostingSites.value =
                    backoff(3) {
                        client.apiService.toStar().starredHostingSites()
                    }
                // Reached only after a successful fetch and assignment; a throwing call leaves the
                // flag untouched.
                starredHostingSitesLoaded.value = true
            }
        }
}
