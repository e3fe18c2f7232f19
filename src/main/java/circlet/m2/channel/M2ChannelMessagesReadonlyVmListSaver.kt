/*
 * For each message list it receives, starts a UI coroutine in the view model's lifetime that saves
 * the records, skipping the save when persistence is null.
 */
package circlet.m2.channel

import libraries.coroutines.extra.launch

import runtime.Ui

private class M2ChannelMessagesReadonlyVmListSaver(private val vm: M2ChannelMessagesReadonlyVm) :
    (M2MessageList) -> Unit {
    override fun invoke(list: M2MessageList) {
        launch(vm.lifetime, Ui) { vm.messages.persistence?.save(list.records) }
    }
}
