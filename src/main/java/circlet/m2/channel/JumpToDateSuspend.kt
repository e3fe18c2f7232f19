/*
 * Moves the channel view to the first message on or after a given day. It reuses a loaded message
 * that falls exactly on that day; otherwise it fetches messages from that day with FirstOnDate. It
 * then hands the chosen message to vm.jumpToImpl.
 */
package circlet.m2.channel

import circlet.client.api.MessagesRangePosition
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toDate
import circlet.platform.api.toLocalDateTime
import runtime.reactive.load

private class JumpToDateSuspend(private val vm: M2ChannelMessagesReadonlyVm, private val date: KotlinXDate) {
    suspend fun invoke() {
        val (loadMode, messageList) = vm.let { it.mode to it.messageList }

        val firstInPanelLevel = messageList.values.firstOrNull()
        val firstInPanelLevelDate = firstInPanelLevel?.created?.toLocalDateTime()?.toDate()
        // True when the earliest loaded message is on or after the target day, so earlier messages
        // from that day may be missing. For example, a list starting on day 5 with target day 3
        // forces a load.
        val jumpInsidePanel = firstInPanelLevel != null && firstInPanelLevelDate != null && firstInPanelLevelDate >= date

        // Look for a message of exactly that date among the already loaded ones
        var actualFrom: ChannelItemModel? = null
        if (!jumpInsidePanel) {
            actualFrom = messageList.values.firstOrNull { it.created.toLocalDateTime().toDate() == date }
        }

        // Otherwise load the messages starting at that date
        if (jumpInsidePanel || actualFrom == null) {
            val r = FirstOnDate(date).load(vm.channelId(), vm.provider, loadMode.batchSize, vm.messages)
            actualFrom = r.values.firstOrNull { it.created.toLocalDateTime().toDate() >= date }
        }

        // If no message on or after the day exists, nothing happens.
        if (actualFrom != null) {
            val whereTo = MessagesRangePosition.MessageLink(actualFrom.id)
            vm.jumpToImpl(JumpToDateModelAction(actualFrom), whereTo)
        }
    }
}
