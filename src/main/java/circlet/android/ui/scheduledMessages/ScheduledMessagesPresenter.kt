/*
 * Shows the scheduled (postponed) messages of one chat. On subscribe the presenter turns on a
 * progress flag and opens the chat by its id. Once the fetch succeeds, it publishes a header built
 * from the channel's contact and a list of postponed messages, each mapped through the shared
 * chat-message mapper. The progress flag is cleared only after a message list has been registered,
 * and that list may be empty. Actions from the view are not handled.
 */
package circlet.android.ui.scheduledMessages

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.chats.ChatHandleFetch
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.chat.utils.ChatViewHandlers
import circlet.android.ui.chat.utils.mapMessageInternal
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.ContactInfoContext
import circlet.m2.PostponedChannelMessagesVm
import circlet.m2.contacts2.contactRef
import circlet.m2.contacts2.contactIcon
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.startCoroutine
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.immutable

/**
 * The chat id picks the chat to open; the activity and fragment are handed to every message
 * mapping and to each message's menu.
 */
class ScheduledMessagesPresenter(
    view: ScheduledMessagesContract.View,
    navigationFactory: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val chatId: String,
    private val activity: FragmentActivity,
    private val fragment: Fragment,
) : BasePresenter<ScheduledMessagesContract.Action, ScheduledMessagesContract.ViewModel>(view, navigationFactory, null), ScheduledMessagesContract.Presenter {
    companion object : KLogging(null)

    /**
     * The when has no branches, so every action is accepted and ignored.
     */
    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: ScheduledMessagesContract.Action) {
        when (action) {
        }
    }

    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, prevState: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        registerViewModel(ScheduledMessagesContract.ViewModel.ConnectivityViewProgress(true))

        // Only a Fetched state continues. Failed and every other state return from the lambda
        // without publishing anything, so the progress flag stays on until a state arrives as
        // Fetched.
        session.chatsAccess.openChat(chatId, lifetime, null).fetchState.forEach(lifetime) loading@{ chatHandleFetch ->
            val chat = when (chatHandleFetch) {
                is ChatHandleFetch.Failed -> return@loading
                is ChatHandleFetch.Fetched -> chatHandleFetch.handle
                else -> return@loading
            }

            val channel = chat.channel
            // The header is registered again on each emission of the contact property, so a
            // changed contact yields a fresh title and icon.
            channel.contact.forEach(lifetime) { chatContact ->
                val chatContactResolved = contactRef(chatContact)?.resolveOrThrow()
                val contactDetails = chatContact.details
                // Prefer the title of the resolved contact, fall back to the record's own details
                val title = chatContactResolved?.details?.getTitle(ContactInfoContext(channel.client.arenaManager, channel.me.id, false))
                    ?: contactDetails.getTitle(ContactInfoContext(channel.client.arenaManager, channel.me.id, false))

                registerViewModel(ScheduledMessagesContract.ViewModel.Header(lifetime, session.imageLoader, title, contactDetails.contactIcon()))
            }

            // A null value takes the empty-list branch below.
            val postponedMessagesVm = channel.lazyTwo.value

            if (postponedMessagesVm != null) {
                // Each emission of the messages property starts a new coroutine on
                // presenterContext. The !! throws if that context is null at this point.
                postponedMessagesVm.messages.forEach(lifetime) { messages ->
                    lifetime.startCoroutine(presenterContext!!) {
                        val chatMessages = messages.map { message ->
                            val chatMessageData = mapMessageInternal(
                                message,
                                immutable(true),
                                ScheduledMessageMenu(lifetime, activity, fragment, coroutineContext, ChatViewHandlers(activity, {}), navigation),
                                activity,
                                fragment,
                                navigation,
                                session,
                                lifetime
                            )
                            Pair(chatMessageData, message.message.text)
                        }

                        // Only the mapped message data is kept, and every entry's contactKey is
                        // null.
                        val scheduledMessageList = chatMessages.map { pair -> ScheduledMessagesContract.ScheduledMessage(msg = pair.first, contactKey = null) }

                        // The list is registered before progress is set to false, so every
                        // emission, including one with zero messages, ends with the spinner
                        // cleared.
                        registerViewModel(ScheduledMessagesContract.ViewModel.ScheduledMessageList(scheduledMessageList))
                        registerViewModel(ScheduledMessagesContract.ViewModel.ConnectivityViewProgress(false))
                    }
                }
            } else {
                // Without a postponed-messages view model an empty list is published and the
                // progress flag set at subscribe is cleared.
                registerViewModel(ScheduledMessagesContract.ViewModel.ScheduledMessageList(emptyList()))
                registerViewModel(ScheduledMessagesContract.ViewModel.ConnectivityViewProgress(false))
            }
        }
    }
}
