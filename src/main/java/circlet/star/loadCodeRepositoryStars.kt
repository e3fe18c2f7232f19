/*
 * Keeps the view model's starred repositories in step with the server. Whenever the repository
 * star arena reports changes on the server, it refetches the whole list and then marks it loaded.
 */
package circlet.star

import circlet.client.api.impl.toStar
import circlet.client.api.starKey
import circlet.common.star.StarredItemKind
import circlet.platform.client.UpdateKind
import libraries.coroutines.extra.launchWithLifetime
import runtime.async.backoff
import runtime.defaultDispatcher
import runtime.reactive.filter
import runtime.reactive.mapToUnit
import runtime.reactive.subscribeLogged

internal suspend fun loadCodeRepositoryStars(vm: StarVm) {
    val arena = vm.client.arenaManager.resolveArena(starKey(StarredItemKind.CodeRepository))

    // Other update kinds are dropped, and mapToUnit discards the batch contents. Every trigger
    // therefore refetches the full list rather than patching it.
    arena.batchUpdates()
        .filter { it.kind == UpdateKind.CHANGES_ON_SERVER }
        .mapToUnit()
        .subscribeLogged(vm.lifetime, Unit) {
            launchWithLifetime(vm.lifetime, defaultDispatcher()) {
                vm.repos.value = backoff(3) {
                    vm.client.apiService.toStar().starredRepositories()
                }
                vm.reposLoaded.value = true
            }
        }
}
