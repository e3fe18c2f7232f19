/*
 * Opens the scheduled messages screen for this chat when invoked. A null chat id makes the action
 * do nothing.
 */
package circlet.android.ui.chat

import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen

internal class OpenScheduledMessagesAction(
   private val navigation: Navigation,
   private val chatId: String?
) : () -> Unit {
   override fun invoke() {
      val id = chatId
      if (id != null) {
         navigation.openScreen(NavigationScreen.ScheduledMessages(id))
      }
   }
}
