/*
 * Toggles a message's pin: isPinned is fixed when the action is built, so true always unpins and
 * false always pins.
 */
package circlet.android.ui.chat.utils

import circlet.m2.message.M2MessageVMBase

class PinToggleAction(val isPinned: Boolean, val actions: MessageActions, val message: M2MessageVMBase) : () -> Unit {
    override fun invoke() {
        val id = message.message.id
        if (isPinned) {
            actions.unpin(id)
        } else {
            actions.pin(id)
        }
    }
}
