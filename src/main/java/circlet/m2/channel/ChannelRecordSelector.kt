/*
 * Selects the message list view model's channel record, ignoring the lifetime.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetimed

object ChannelRecordSelector : (Lifetimed, M2MessageListVm) -> Any? {

    override fun invoke(
        lt: Lifetimed,
        vm: M2MessageListVm
    ): Any? =
        vm.channelRecord

}
