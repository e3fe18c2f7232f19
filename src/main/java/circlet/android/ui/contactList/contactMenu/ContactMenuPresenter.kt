/*
 * Offers three actions on one chat contact: pinning, read state and muting. The contact comes from
 * a shared holder, not from an action. onSubscribe reads the holder once: with no contact it
 * closes the menu at once, otherwise it publishes a MenuDialog built by menuItems. Every item
 * launches its request on the background context within the subscription lifetime. It registers
 * CloseMenu only after that request returns.
 */
package circlet.android.ui.contactList.contactMenu

import android.content.Context
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.backgroundContext
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.Navigation
import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.asM2
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

/**
 * Builds the long-tap menu of the contact held in [ContactMenuContract.SelectedContact]: pin or
 * unpin it, mark it read or unread, and mute or unmute it. The menu closes once an item is chosen.
 */
class ContactMenuPresenter(
    view: ContactMenuContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val context: Context
) : BasePresenter<ContactMenuContract.Action, ContactMenuContract.ViewModel>(view, createNavigation), ContactMenuContract.Presenter {

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: ContactMenuContract.Action
    ) {
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        workspaceAccess: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // Without a selected contact there is nothing to act on.
        val contact = ContactMenuContract.SelectedContact.contact
        if (contact == null) {
            registerViewModel(ContactMenuContract.ViewModel.CloseMenu)
            return
        }
        registerViewModel(ContactMenuContract.ViewModel.MenuDialog(menuItems(lifetime, session, contact)))
    }

    /**
     * Titles come from the contact's state when the menu is built: a pinned contact shows the
     * unpin text and an unread one shows mark as read. A null unread status or a null muted flag
     * counts as false.
     */
    private fun menuItems(lifetime: Lifetime, session: UserSession, contact: ChatContactRecord): List<MenuItem> {
        val workspace = session.workspace
        val m2 = M2Ex(workspace.client.api.asM2())
        val unread = contact.unreadStatus?.unread ?: false
        val muted = contact.muted ?: false

        // Each choice runs in the background and then closes the menu.
        fun choice(block: suspend () -> Unit): Pair<ActionThread, () -> Unit> = ActionThread.BACKGROUND to {
            // The click only starts the coroutine and returns. The request and the closing of the
            // menu run later on backgroundContext, bound to the subscription lifetime.
            lifetime.launch(backgroundContext) {
                block()
                registerViewModel(ContactMenuContract.ViewModel.CloseMenu)
            }
            // Makes the lambda return Unit instead of the Job from launch, matching the () -> Unit
            // that the pair declares.
            Unit
        }

        // listOfNotNull drops the shared header when it is null, which leaves only the three
        // items.
        return listOfNotNull(
            ContactMenuContract.SelectedContact.header,
            MenuItem.Button(
                icon = null,
                title = context.getString(if (contact.pinned) R.string.chat_unpin_chat_button_text else R.string.chat_pin_chat_button_text),
                clickListener = choice { workspace.chat.contactList.pin(contact) }
            ),
            MenuItem.Button(
                icon = null,
                title = context.getString(if (unread) R.string.chat_menu_mark_as_read else R.string.chat_menu_mark_unread),
                clickListener = choice {
                    // Follows the state named in the title: an unread contact is marked read,
                    // otherwise it is marked unread, in both cases by its key.
                    if (unread) m2.markChannelAsRead(contact.key) else m2.markChatAsUnread(contact.key)
                }
            ),
            MenuItem.Toggle(
                icon = null,
                title = context.getString(R.string.channel_info_muted),
                isChecked = muted,
                toggleListener = { checked ->
                    lifetime.launch(backgroundContext) {
                        // The toggle's new checked value is sent as is. This item skips choice but
                        // repeats its launch-then-close steps.
                        m2.setChannelMuted(contact.key, checked)
                        registerViewModel(ContactMenuContract.ViewModel.CloseMenu)
                    }
                }
            )
        )
    }
}
