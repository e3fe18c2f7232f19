/*
 * Loads one page of loadMoreSize messages for the channel in the Next direction from the given
 * time, through listWithPersistence.
 */
package circlet.m2.channel

import circlet.client.api.LoadDirection
import circlet.platform.api.KDateTime

class M2ChannelMessagesReadonlyVmV2LoadNextResponse1(
    private val vm: M2ChannelMessagesReadonlyVmV2,
    private val time: KDateTime
) {
    suspend operator fun invoke() =
        vm.listWithPersistence.load(vm.channelId, time, vm.channelMode.loadMoreSize, LoadDirection.Next)
}
