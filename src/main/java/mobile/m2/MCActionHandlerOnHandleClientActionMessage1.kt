/*
 * Finds the first message in the messages view model whose message's a is null, or returns null
 * when none matches.
 */
package mobile.m2

import circlet.m2.M2MessageVm
import circlet.m2.M2MessagesVm

private class MCActionHandlerOnHandleClientActionMessage1 : Function1<M2MessagesVm, M2MessageVm?> {
  override fun invoke(vm: M2MessagesVm): M2MessageVm? = vm.messages.find { it.message.a == null }
}
