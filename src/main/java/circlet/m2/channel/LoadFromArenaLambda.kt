/*
 * Loads a persisted batch of messages from the arena into the view model, then reports the timing
 * mark. Work is skipped when the arena batch size is zero or the item map is empty. It also
 * returns early, without a report, when no persistent list is created.
 */
package circlet.m2.channel

import circlet.platform.api.Mark
import circlet.platform.api.UserTiming
import runtime.reactive.Maybe

private class LoadFromArenaLambda(
    private val vm: M2ChannelMessagesReadonlyVmV2,
    private val mark: Mark
) {
    suspend operator fun invoke() {
        // Either condition returns before any logging, so the mark is neither logged as started
        // nor reported.
        if (vm.channelMode.arenaBatchSize == 0 || vm.itemsMap.isEmpty()) {
            return
        }
        vm.logger.debug { "[${mark.key}] started" }
        val messageList =
            vm.listInitializer.createPersistentList(vm.channelMode.arenaBatchSize, vm.contact.value, vm.listWithPersistence) ?: return

        vm.logger.debug { "Loaded records from arena: ${messageList.values.size}" }

        // fromArena = true flags this update as coming from local storage. A null hmId becomes
        // Maybe.None.
        vm.updateMessageList(
            messageList.values,
            Maybe.Just(messageList.model),
            messageList.hmId?.let { Maybe.Just(it) } ?: Maybe.None,
            messageList.ready,
            messageList.hasNext,
            messageList.hasPrev,
            fromArena = true
        )
        vm.logger.debug { "[${mark.key}] ended" }
        // Reached only when the list was loaded and applied.
        UserTiming.instance.reportWithoutData(mark)
    }
}
