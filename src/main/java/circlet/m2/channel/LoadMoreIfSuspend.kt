/*
 * Runs loadAction only when the list is ready, no load is in progress, the batch size is positive
 * and canLoadMore accepts the list.
 */
package circlet.m2.channel

import libraries.coroutines.extra.delay

private class LoadMoreIfSuspend(
    private val vm: M2ChannelMessagesReadonlyVm,
    private val canLoadMore: (M2MessageList) -> Boolean,
    private val loadAction: suspend () -> Unit
) {
    suspend fun invoke() {
        val m = vm.messageList
        // Nothing to load right now: just yield briefly
        if (!m.ready || vm.loadingState.value != null || vm.mode.batchSize <= 0 || !canLoadMore(m)) {
            delay(1)
        } else {
            loadAction()
        }
    }
}
