/*
 * Fetches one batch of channel history from persistence in the Next direction from the given time,
 * using the mode's batch size.
 */
package circlet.m2.channel

import circlet.client.api.LoadDirection
import circlet.platform.api.KDateTime

private class LoadNextResponseFetch(private val vm: M2ChannelMessagesReadonlyVm, val time: KDateTime) {
    suspend fun invoke() : M2MessageListWithPersistence.ChatHistoryRangeWrapper {
        return vm.persistence.load(vm.channelId(), time, vm.mode.batchSize, LoadDirection.Next)
    }
}
