/*
 * Fetches the channel's messages from the server, retrying with backoff, and pushes them into the
 * view model. loadingState is cleared on both the success path and the null path.
 */
package circlet.m2.channel

import runtime.async.backoff
import runtime.reactive.Maybe

private class LoadMessagesFromServerLambda(private val vm: M2ChannelMessagesReadonlyVmV2) {
    suspend operator fun invoke() {
        val messageList = backoff {
            vm.listInitializer.createMessageList(vm.channelId, vm.listProvider, vm.channelMode.serverBatchSize, vm.messagesContainer)
        } ?: run { vm.loadingState.value = null; return }

        vm.logger.debug {
            val messages = messageList.values
            // With item ids a through c, the log reads ": a - c". An empty list adds nothing to
            // the log.
            val firstInfo = if (messages.isNotEmpty()) ": ${messages.first().itemId} - ${messages.last().itemId}" else ""
            "Load ${messages.size} messages from server$firstInfo"
        }
        vm.updateMessageList(
            messageList.values,
            Maybe.Just(messageList.model),
            messageList.hmId?.let { Maybe.Just(it) } ?: Maybe.None,
            messageList.ready,
            messageList.hasNext,
            messageList.hasPrev
        )

        // This is cleared only after the update, so observers see loading end once the data is in
        // place.
        vm.loadingState.value = null
    }
}
