/*
 * Loads the first page of this channel's messages through the given initializer, sized by
 * mode.initialCount.
 */
package circlet.m2.channel
import runtime.reactive.load

suspend fun M2ChannelMessagesReadonlyVm.loadInitialList(initializer: M2MessageListInitializer) =
    initializer.load(channelId(), provider, mode.initialCount, messages)
