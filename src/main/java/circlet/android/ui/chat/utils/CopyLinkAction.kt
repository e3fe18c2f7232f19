/*
 * Menu action that passes the message link and a resource string to the chat view's copy-link
 * handler, then reports a CopyLink menu press.
 */
package circlet.android.ui.chat.utils

import circlet.android.domain.Metrics
import circlet.platform.metrics.product.events.MobileAppEventsMessageMenuType

class CopyLinkAction(val menus: MessageMenusImpl, val link: String) : () -> Unit {
    override fun invoke() {
        menus.chatViewHandlers.onCopyLinkToMessage(link, menus.activity.resources.getString(2131951828))
        Metrics.reportPressMessageMenuItem(menus.userSession, MobileAppEventsMessageMenuType.CopyLink)
    }
}
