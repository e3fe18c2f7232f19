/*
 * Menu action that passes the message's raw text to the chat view's copy handler, with the same
 * resource string the copy-link action uses, then reports a CopyText menu press.
 */
package circlet.android.ui.chat.utils

import circlet.android.domain.Metrics
import circlet.m2.message.M2MessageVMBase
import circlet.platform.metrics.product.events.MobileAppEventsMessageMenuType

class CopyTextAction(val menus: MessageMenusImpl, val message: M2MessageVMBase) : () -> Unit {
    override fun invoke() {
        menus.chatViewHandlers.onCopyText(message.message.text, menus.activity.resources.getString(2131951828))
        Metrics.reportPressMessageMenuItem(menus.userSession, MobileAppEventsMessageMenuType.CopyText)
    }
}
