/*
 * Creates a MessageTagsVM fed by the channel's message items. Under the channel lifetime, the
 * current message list vm is flat-mapped with MessagesTagsFlatMap. The result is then mapped to
 * its values with MessagesTagsValues, so the tags vm follows whichever list vm is current.
 */
package circlet.m2.channel

import circlet.m2.message.MessageTagsVM
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

internal class MessageTagsFactory(private val vm: M2ChannelVm) : () -> MessageTagsVM {
    override fun invoke(): MessageTagsVM {
        val messages = vm.map(vm.lifetime.flatMap(vm.messageListVm, MessagesTagsFlatMap), MessagesTagsValues)
        return MessageTagsVM(vm.lifetime, vm.workspace, vm, messages)
    }
}
