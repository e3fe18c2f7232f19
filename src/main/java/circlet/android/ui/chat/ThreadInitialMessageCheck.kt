/*
 * Tests whether a message view model is the thread's initial message by comparing its message id
 * with the item id of threadInitialMessage.
 */
package circlet.android.ui.chat

import circlet.android.domain.chats.AM2MessageVm
import circlet.m2.message.M2MessageVMBase

internal class ThreadInitialMessageCheck(
   private val presenter: ChatPresenter
) : (M2MessageVMBase) -> Boolean {
   override fun invoke(it: M2MessageVMBase): Boolean {
      // Throws if the presenter has no chat handle. A null initial message makes the result false.
      val threadMessage = presenter.chatHandle!!.threadInitialMessage.value
      return threadMessage?.itemId == it.message.id
   }
}
