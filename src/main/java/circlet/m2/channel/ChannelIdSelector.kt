/*
 * Selects the channel id of the message list's current contact record, or null when there is none.
 */
package circlet.m2.channel

import circlet.m2.contacts2.channelIdOrNull
import libraries.coroutines.extra.Lifetimed

object ChannelIdSelector : (Lifetimed, M2MessageListVm) -> Any? {

    override fun invoke(
        lt: Lifetimed,
        vm: M2MessageListVm
    ): Any? =
        channelIdOrNull(vm.contactRecord.value)

}
