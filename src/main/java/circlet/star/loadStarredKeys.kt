/*
 * Keeps the view model's starredTeamMembers in step with a durable server stream, replacing the
 * whole set with each list that arrives.
 */
package circlet.star

import circlet.client.api.impl.toStar
import circlet.platform.client.durableFlux
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadStarredKeys(vm: StarVm) {
    durableFlux(vm.lifetime, vm.client, { lt -> vm.client.apiService.toStar().membersOfStarredTeamsAndSubteams(lt).channel }) { list ->
        vm.starredTeamMembers.value = list.toSet()
    }
}
