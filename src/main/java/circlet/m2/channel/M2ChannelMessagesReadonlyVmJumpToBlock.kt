/*
 * Suspending entry point that moves to a given message range position by delegating to jumpToImpl.
 */
package circlet.m2.channel

import circlet.client.api.MessagesRangePosition

suspend fun M2ChannelMessagesReadonlyVm.jumpToBlock(f: (M2MessageList) -> Unit, position: MessagesRangePosition) {
    jumpToImpl(f, position)
}
