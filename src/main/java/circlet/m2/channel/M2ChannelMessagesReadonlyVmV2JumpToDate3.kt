/*
 * Jumps the readonly channel view to a date. If the first loaded message is at or after the date,
 * it loads the page for that date. Otherwise it looks for a loaded message created exactly on the
 * date, and loads that page only when none is found. The chosen message becomes the jump target by
 * id, and the result is stored in modelRef.
 */
package circlet.m2.channel

import circlet.client.api.MessagesRangePosition
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toDateTime
import circlet.platform.api.toKotlinXDate
import kotlin.jvm.internal.Ref

class M2ChannelMessagesReadonlyVmV2JumpToDate3(
    private val vm: M2ChannelMessagesReadonlyVmV2,
    private val date: KotlinXDate,
    private val modelRef: Ref.ObjectRef<ChannelItemModel?>
) {
    suspend operator fun invoke() {
        val current = vm.messageList.values.firstOrNull()
        // False when the loaded list is empty.
        val searchOnFirst = current?.created?.let { it.toDateTime().toKotlinXDate() >= date } == true

        // loads the page for the date and takes the first message on or after it
        suspend fun firstOnOrAfter(): ChannelItemModel? {
            val list = FirstOnDate(date)
                .createMessageList(vm.channelId, vm.listProvider, vm.channelMode.loadMoreSize, vm.messagesContainer)
                ?: return null
            return list.values.firstOrNull { it.created.toDateTime().toKotlinXDate() >= date }
        }

        val needle = if (searchOnFirst) firstOnOrAfter() else {
            vm.messageList.values.firstOrNull { it.created.toDateTime().toKotlinXDate() == date } ?: firstOnOrAfter()
        }

        // When no message is found, modelRef is left unchanged.
        needle?.let { modelRef.element = vm.jumpToImpl({ it.id == needle.id }, MessagesRangePosition.MessageLink(needle.itemId)) }
    }
}
