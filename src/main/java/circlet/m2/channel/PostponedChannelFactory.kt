/*
 * Creates the channel's postponed-messages vm from the given postponed messages vm, bound to the
 * channel lifetime. When no postponed vm was supplied, it yields null.
 */
package circlet.m2.channel

import circlet.m2.PostponedChannelMessagesVm
import circlet.m2.PostponedMessagesVM

internal class PostponedChannelFactory(
    private val postponed: PostponedMessagesVM?,
    private val vm: M2ChannelVm
) : () -> PostponedChannelMessagesVm? {
    override fun invoke(): PostponedChannelMessagesVm? =
        postponed?.let { PostponedChannelMessagesVm(vm, it, vm.lifetime) }
}
