/*
 * Starts, on the UI dispatcher within the view model's lifetime, a load of arena records and
 * applies the result to the view model. The work is timed under the given mark.
 */
package circlet.m2.channel

import circlet.platform.api.Mark
import circlet.platform.api.UserTiming

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

import runtime.Ui
import runtime.reactive.Maybe

private class M2ChannelMessagesReadonlyVmLoadArenaLauncher(
    private val vm: M2ChannelMessagesReadonlyVm,
    private val mark: Mark
) : (Lifetime) -> Unit {

    override fun invoke(life: Lifetime) {
        launch(vm.lifetime, Ui) {
            // Nothing is loaded when the mode asks for zero arena records or when no items are
            // known yet, and in both cases the mark is never ended.
            if (vm.mode.arenaCount == 0) {
                return@launch
            }
            if (vm.itemsByKey.isEmpty()) {
                return@launch
            }

            if (vm.logger.isDebugEnabled) {
                vm.logger.debug("[${mark.id}] started")
            }
            val listNew =
                vm.listInitializer.loadFromArena(vm.mode.arenaCount, vm.chat.value, vm.listWithPersistence)
            if (vm.logger.isDebugEnabled) {
                vm.logger.debug("Loaded records from arena: ${listNew.records.size}")
            }
            // The previous cursor is always wrapped in Just, while a null next cursor becomes
            // Maybe.None.
            vm.applyUpdate(
                listNew.records,
                Maybe.Just(listNew.prevCursor),
                listNew.nextCursor?.let { Maybe.Just(it) } ?: Maybe.None,
                listNew.lastRead,
                listNew.firstUnread,
                listNew.hasNewer,
                listNew.hasOlder,
                notify = true
            )
            if (vm.logger.isDebugEnabled) {
                vm.logger.debug("[${mark.id}] ended")
            }
            UserTiming.end(mark, "")
        }
    }
}
