/*
 * Computes the thread notification menu entry for a message and publishes it into content. It
 * reads the thread settings and their effective subscription flag, picks title, failure text and
 * icon from that flag, and wraps a MessageMenusImplCreateMessageMenuAction as a background click
 * listener.
 */
package circlet.android.ui.chat.utils

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import circlet.android.R
import circlet.m2.M2MessageVm
import circlet.m2.message.M2MessageVMBase
import runtime.reactive.MutableProperty
import runtime.reactive.XTrackableLifetimed

/** Effect body of [MessageMenusImpl.createMessageMenu]. */
internal class MessageMenusImplCreateMessageMenuEffect(
    private val message: M2MessageVMBase,
    private val content: MutableProperty<MenuItem.LazyButton.Content?>,
    private val menusImpl: MessageMenusImpl
) : (XTrackableLifetimed) -> Unit {
    override fun invoke(lifetimed: XTrackableLifetimed) {
        // When the thread settings value is null, returns without assigning content, so the entry
        // keeps its previous value.
        val settings = lifetimed.read((message as M2MessageVm).threadSettingsVm.value) ?: return

        //Notify me
        val enabled = lifetimed.read(settings.effectivePreferences).subscribed
        // All three resources follow the current flag: when subscribed is true the entry offers
        // disabling and shows the "on" icon, and when false it offers enabling with the "off"
        // icon.
        val titleTextRes = if (enabled) R.string.member_all_thread_notification_disable else R.string.member_all_thread_notification_enable
        val messageTextRes = if (enabled) R.string.member_all_thread_notification_update_failed_disable else R.string.member_all_thread_notification_update_failed_enable
        @DrawableRes val iconRes = if (enabled) R.drawable.ic_notifications_on else R.drawable.ic_notifications_off

        val icon = ContextCompat.getDrawable(menusImpl.activity, iconRes)
        val title = menusImpl.activity.getString(titleTextRes)
        content.value = MenuItem.LazyButton.Content(
            icon = icon, title = title,
            clickListener = ActionThread.BACKGROUND to MessageMenusImplCreateMessageMenuAction(
                lifetimed,
                settings,
                enabled,
                menusImpl,
                titleTextRes = messageTextRes
            )
        )
    }
}
