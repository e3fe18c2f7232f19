/*
 * Identity flat-map step: it hands back the given message list vm itself, so flatMap tracks that
 * vm.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetimed

internal object MessagesTagsFlatMap : (Lifetimed, M2MessageListVm) -> M2MessageListVm {
    override fun invoke(lt: Lifetimed, vm: M2MessageListVm): M2MessageListVm = vm
}
