/*
 * Action that opens a channel: it builds a Chat screen from the contact's key, with both remaining
 * arguments null, and asks Navigation to open it.
 */
package circlet.android.ui.chat.formatters

import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.client.api.M2ChannelContact

internal class OpenChannelAction(private val navigation: Navigation, private val contact: M2ChannelContact) :
    () -> Unit {

    override fun invoke() {
        val chat = NavigationScreen.Chat(contact.key, null, null)
        navigation.openScreen(chat)
    }

}
