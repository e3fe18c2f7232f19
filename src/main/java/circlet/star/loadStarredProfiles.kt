/*
 * Fills the view model's starred profiles from star records already in the arena, then fetches
 * them again from the server after each server-side change. The timing mark is reported as soon as
 * profiles are present, and again after each refetch.
 */
package circlet.star

import circlet.client.api.PeopleArena
import circlet.client.api.StarRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.starKey
import circlet.common.star.StarredItemKind
import circlet.platform.api.UserTiming
import circlet.platform.client.records
import circlet.platform.api.Ref
import circlet.client.api.impl.toStar
import kotlinx.coroutines.CoroutineScope
import libraries.coroutines.extra.launchWithLifetime
import runtime.async.backoff
import runtime.dispatchJvm
import runtime.reactive.filter
import runtime.reactive.mapToUnit
import runtime.reactive.subscribeLogged

suspend fun CoroutineScope.loadStarredProfiles(vm: StarVm) {
    val mark = UserTiming.startMark("StarredProfiles.load")

    val arena = vm.client.arenaManager.resolveArena(starKey(StarredItemKind.Profile))

    // the people arena is resolved too; its result is not used here
    vm.client.arenaManager.resolveArena(PeopleArena.prefix)

    // Only records flagged starred become profile refs, and the list holds whatever the arena has
    // at this moment.
    vm.starredProfiles.value = arena.records<StarRecord>(false).filter { it.starred }.map { Ref<TD_MemberProfile>(it.id, PeopleArena.prefix, vm.client.arenaManager) }.toList()
    vm.starredProfilesLoaded.value = vm.starredProfiles.value.isNotEmpty()

    // An empty first list leaves loaded false, so the timing report waits until a server refetch
    // finishes.
    if (vm.starredProfilesLoaded.value) {
        UserTiming.reportWithoutData(mark)
    }

    arena.batchUpdates()
        .filter(ChangesOnServerFilter)
        .mapToUnit()
        .subscribeLogged(vm.lifetime, Unit) {
            launchWithLifetime(vm.lifetime, dispatchJvm()) {
                // Each server change starts a new fetch wrapped in backoff(3), and its result
                // replaces the whole list.
                vm.starredProfiles.value = backoff(3) {
                    vm.client.api.toStar().getMemberProfiles()
                }

                vm.starredProfilesLoaded.value = true

                UserTiming.reportWithoutData(mark)
            }
        }
}
