/*
 * Adapts a callback on the message list into a Unit listener that reads vm.messageList on each
 * call.
 */
package circlet.m2.channel

internal class M2ChannelMessagesReadonlyVmForEachAdapter(
    private val f: (M2MessageList) -> Unit,
    private val vm: M2ChannelMessagesReadonlyVm
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        f(vm.messageList)
    }
}
