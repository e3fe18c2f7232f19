/*
 * Navigates to the thread screen for the message; the message must be an M2MessageVm, or the cast
 * throws.
 */
package circlet.android.ui.chat.utils

import circlet.android.ui.common.navigation.NavigationScreen
import circlet.m2.M2MessageVm
import circlet.m2.message.M2MessageVMBase

class OpenThreadAction(val menus: MessageMenusImpl, val message: M2MessageVMBase) : () -> Unit {
    override fun invoke() {
        menus.navigation.openScreen(NavigationScreen.Thread(message as M2MessageVm))
    }
}
