/*
 * Keeps the view model's project list current: each server-side change in the starred-projects
 * arena starts a refetch that resolves every returned ref and then marks projects as loaded.
 */
package circlet.star

import circlet.client.api.starKey
import circlet.common.star.StarredItemKind
import circlet.platform.client.resolveOrThrow
import circlet.client.api.impl.toStar
import kotlinx.coroutines.CoroutineScope
import libraries.coroutines.extra.launchWithLifetime
import runtime.async.backoff
import runtime.dispatchJvm
import runtime.reactive.filter
import runtime.reactive.mapToUnit
import runtime.reactive.subscribeLogged

suspend fun CoroutineScope.loadStarredProjects(vm: StarVm) {
    val arena = vm.client.arenaManager.resolveArena(starKey(StarredItemKind.Project))

    // No projects are loaded up front here, so the list is filled only once the first server
    // change arrives.
    arena.batchUpdates()
        .filter(ChangesOnServerFilter)
        .mapToUnit()
        .subscribeLogged(vm.lifetime, Unit) {
            launchWithLifetime(vm.lifetime, dispatchJvm()) {
                vm.projects.value = backoff(3) {
                    vm.client.api.toStar().getProjects().map {
                        it.resolveOrThrow()
                    }
                }

                vm.projectsLoaded.value = true
            }
        }
}
