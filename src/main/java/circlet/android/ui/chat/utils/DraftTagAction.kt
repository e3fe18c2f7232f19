/*
 * Deletes the message in the background using the actions' lifetime and ui, and does nothing while
 * menus.actions is null.
 */
package circlet.android.ui.chat.utils

import circlet.android.domain.chats.deleteMessageOnBg
import circlet.m2.message.M2MessageVMBase

class DraftTagAction(val menus: MessageMenusImpl, val message: M2MessageVMBase) : () -> Unit {
    override fun invoke() {
        menus.actions?.let { actions -> message.deleteMessageOnBg(actions.lifetime, actions.ui) }
    }
}
