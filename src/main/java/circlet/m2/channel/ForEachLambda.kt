/*
 * Adapts a function taking Unit so that each call passes the view model's current messageList to
 * the callback.
 */
package circlet.m2.channel

private class ForEachLambda(
    private val callback: (M2MessageList) -> Unit,
    private val vm: M2ChannelMessagesReadonlyVmV2
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        callback(vm.messageList)
    }
}
