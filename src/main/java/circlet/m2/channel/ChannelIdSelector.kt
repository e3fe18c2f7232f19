package circlet.m2.channel

import circlet.m2.contacts2.channelId
import libraries.coroutines.extra.Lifetimed

/**
 * Keys on the channel id derived from the current contact record value.
 */
object ChannelIdSelector : (Lifetimed, M2MessageListVm) -> Any? {

    override fun invoke(
        lt: Lifetimed,
        vm: M2MessageListVm
    ): Any? =
        channelId(vm.contactRecord.value)

}
