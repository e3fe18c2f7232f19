/*
 * Takes the channel to its newest messages. If the list has no later messages, it only applies an
 * empty update with a scroll to the bottom. Otherwise it loads the latest batch, applies it and
 * marks any scroll request consumed.
 */
package circlet.m2.channel

import runtime.reactive.Maybe

private class JumpToLatestSuspend(private  val vm: M2ChannelMessagesReadonlyVm) {
    suspend fun invoke() {
        if (!vm.messageList.hasNext) {
            vm.applyUpdate(items = emptyList(), scrollTo = ChatMessagesScrollRequest.ScrollToBottom().also {
                it.consumed = true
            })
        } else {
            // Clearing this in finally resets the in-progress state even when the load throws.
            // Without that, LoadMoreIfSuspend would keep skipping.
            vm.loadingState.value = LoadingState.Next
            try {
                val r = LatestMessagesProvider().load(vm.channelId(), vm.provider, vm.mode.latestBatchSize, vm.messages)
                vm.applyUpdate(items = r.values,
                    itemsAdded = r.itemAdded?.let { Maybe.Just(it) } ?: Maybe.None,
                    offsetTopTo = r.offsetTopTo?.let { Maybe.Just(it) } ?: Maybe.None,
                    scrollTo = r.scrollTo?.also { it.consumed = true },
                    endVisible = r.endVisible,
                    startVisible = r.hasNext)
            } finally {
                vm.loadingState.value = null
            }
        }
    }

}
