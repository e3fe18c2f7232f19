/*
 * Suspend selector that returns a message list vm's loadingState; the lifetime argument is not
 * read.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetimed

private object LoadingStateSelector : suspend (Lifetimed, M2MessageListVm) -> Any? {
    override suspend fun invoke(lt: Lifetimed, vm: M2MessageListVm): Any? = vm.loadingState
}
