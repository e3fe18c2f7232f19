/*
 * Menu action that starts adding a reaction to a message and then reports two metrics events: a
 * new-reaction event and a Reaction menu press.
 */
package circlet.android.ui.chat.utils

import circlet.android.domain.Metrics
import circlet.m2.M2MessageVm
import circlet.m2.message.M2MessageVMBase
import circlet.platform.metrics.product.events.MobileAppEventsMessageMenuType

class AddReactionAction(val message: M2MessageVMBase, val menus: MessageMenusImpl) : () -> Unit {
    override fun invoke() {
        (message as M2MessageVm).channelVm.channelId.value?.let { menus.addReaction(message.message.id, it, message.reactionsVm.value) }
        Metrics.reportAddNewReaction(menus.userSession)
        Metrics.reportPressMessageMenuItem(menus.userSession, MobileAppEventsMessageMenuType.Reaction)
    }
}
