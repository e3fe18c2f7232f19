/*
 * For each messages view, follows the message id of the pending thread panel and pushes every
 * value into a MessageIdUpdater while the lifetime lasts.
 */
package circlet.m2.channel

import circlet.m2.M2MessagesVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.property.flatMap

internal class MessagesWatcher(private val owner: M2ChannelVm) : (Lifetime, M2MessagesVm) -> Unit {

    override fun invoke(
        lifetime: Lifetime,
        it: M2MessagesVm
    ) {
        val selector = owner.flatMap(owner.pendingTarget, ThreadMessageIdSelector)
        selector.forEach(MessageIdUpdater(it), lifetime)
    }
}
