/*
 * Runs block only when the server list is ready, nothing is loading, loadMoreSize is positive and
 * predicate accepts the list; otherwise it calls delayFor(1).
 */
package circlet.m2.channel

import libraries.coroutines.extra.delayFor
import runtime.reactive.current

class M2ChannelMessagesReadonlyVmV2LoadMoreIf2(
    private val vm: M2ChannelMessagesReadonlyVmV2,
    private val predicate: (M2MessageList) -> Boolean,
    private val block: suspend () -> Unit
) {
    suspend operator fun invoke() {
        val x = vm.messageList
        if (x.serverReady && vm.loadingState.current == null && vm.channelMode.loadMoreSize > 0 && predicate(x)) {
            block()
        } else {
            delayFor(1)
        }
    }
}
