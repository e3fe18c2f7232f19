/*
 * Redisplays the chat's messages each time it is triggered. It first reads the optional initial
 * message property and the handle's current messages page. It then launches a coroutine on the
 * presenter context, tied to the lifetime, that calls showMessages with these values and a new
 * absence permission factory for the session's workspace.
 */
package circlet.android.ui.chat

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.AM2Messages
import circlet.android.domain.chats.AbsencePermissionVmFactory
import circlet.android.domain.chats.ChatHandle
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.chat.utils.MessageUtils
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

internal class MessagesReloader(
   property: PropertyImpl<AM2MessageVm?>,
   private val handle: ChatHandle,
   private val lifetime: Lifetime,
   private val presenter: ChatPresenter,
   private val utils: MessageUtils,
   private val session: UserSession,
   private val client: KCircletClient
) : (Pair<*, *>) -> Unit {
   /**
    * Kept as a MutableProperty, but only its value is read here.
    */
   private val property: MutableProperty<AM2MessageVm?> = property

   // The emitted pair itself is not used; the messages are reloaded from the current state.
   override fun invoke(it: Pair<*, *>) {
      // Both values are read before the launch, so the coroutine shows the state as it was when
      // the trigger fired.
      val value = property.value
      val message = if (value != null) ChatContract.InitialMessage.Message(value) else null
      // If no page has loaded yet (null), an empty message list is shown rather than skipping the
      // reload.
      val messages = handle.messagesPage.value ?: AM2Messages(emptyList())
      launchWithLifetime(lifetime, presenter.presenterContext!!) {
         presenter.showMessages(
            lifetime,
            message,
            messages,
            utils,
            AbsencePermissionVmFactory(session.workspace),
            session,
            client
         )
      }
   }
}
