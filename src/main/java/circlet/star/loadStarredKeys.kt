package circlet.star

import circlet.platform.client.durableFluxFromLifetimed
import kotlinx.coroutines.CoroutineScope

/**
 * Each emitted list replaces the whole set, so duplicate keys collapse and keys missing from a
 * later list are dropped.
 */
suspend fun CoroutineScope.loadStarredKeys(vm: StarVm) {
    durableFluxFromLifetimed(vm.lifetime, vm.client, { vm.starredKeysSource() }) { list ->
        vm.starredKeys.value = list.toSet()
    }
}
