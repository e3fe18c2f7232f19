/*
 * Shows a paged list of mention messages and opens the chat holding a chosen message. On subscribe
 * it builds a mentions folder model, asks for the first page and keeps the list state so later
 * LoadMore actions can request further pages. Changes to the list or its loading flag are
 * throttled, then mapped to view items and pushed to the view together with a cleared progress
 * flag. Actions only make sense after onSubscribe, since before then the kept list is null and
 * LoadMore does nothing.
 */
package circlet.android.ui.mentions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.chat.utils.mapMessage
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.client.api.chat.ChatContactDetails
import circlet.m2.contacts.preview.contactPreview
import circlet.m2.contacts2.contactIcon
import circlet.m2.mentions.MentionsFolderVM
import circlet.m2.mentions.MessageInContextVM
import circlet.m2.ui.isPrivate
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.merge
import runtime.reactive.immutable
import runtime.reactive.forEach
import runtime.reactive.throttle
import runtime.x.XFilteredListState

class MentionsPresenter(
    view: MentionsContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val activity: FragmentActivity,
    private val fragment: Fragment
) : BasePresenter<MentionsContract.Action, MentionsContract.ViewModel>(view, createNavigation), MentionsContract.Presenter {

    /**
     * Null until onSubscribe sets it; handleAction reads it to request further pages.
     */
    private var filteredList: XFilteredListState<MessageInContextVM>? = null

    override suspend fun onSubscribe(
        lt: LifetimeSource,
        session: UserSession,
        workspace: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // The progress flag is raised before any data is asked for and is cleared only at the end
        // of a mapping pass.
        registerViewModel(MentionsContract.ViewModel.ConnectivityViewProgress(true))

        val foldersVM = MentionsFolderVM(lt, session.workspace, PropertyImpl(null))
        val mentions = foldersVM.mentions
        // Requests the first page at once; the flows merged below then report its arrival.
        mentions.loadMore()
        filteredList = mentions

        val updates = merge(mentions.elements, mentions.isLoading)
        // Throttling at 100 ms means a burst of element and loading changes results in fewer
        // mapping passes over the whole list.
        throttle(100L, super.presenterContext!!, updates).forEach(lt) {
            // Updates that arrive while a load is running are skipped, so the view and the
            // progress flag only change once the list is idle.
            if (mentions.isLoading.value) return@forEach
            launch(lt, super.presenterContext!!) {
                // Every pass remaps the full current list, not just new elements. The icon follows
                // the contact kind: a Default contact of type "review" or "code-disc" gets the
                // code review icon, "issue" gets the issue icon, a Thread gets the subchat icon,
                // and anything else gets the plain chat icon.
                val mentionsViewModel = mentions.elements.value
                    .map { chat ->
                        MentionsContract.MentionItem(
                            msg = mapMessage(chat.message.message, chat.contact, immutable(true), null, activity, fragment, navigation, session, lt),
                            contactPrefix = chat.contactNamePrefix,
                            contactName = chat.contactName.contactPreview,
                            contactKey = chat.contact.key,
                            privateContact = chat.contact.details.contactIcon().isPrivate,
                            chatIcon = when (val details = chat.contact.details) {
                                is ChatContactDetails.Default -> when (details.type) {
                                    "issue" -> R.drawable.ic_issue_default_normal
                                    "review" -> R.drawable.ic_code_review_default_normal
                                    "code-disc" -> R.drawable.ic_code_review_default_normal
                                    else -> R.drawable.ic_chat_default_normal
                                }
                                is ChatContactDetails.Thread -> R.drawable.ic_subchat_default_normal
                                else -> R.drawable.ic_chat_default_normal
                            }
                        )
                    }

                registerViewModel(MentionsContract.ViewModel.Mentions(mentionsViewModel))
                // Sent after every mapping pass, so the progress flag stays off once a page has
                // been shown.
                registerViewModel(MentionsContract.ViewModel.ConnectivityViewProgress(false))
            }
        }
    }

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: MentionsContract.Action
    ) {
        when (action) {
            is MentionsContract.Action.LoadMore -> {
                val list = filteredList
                // Asking for more only when no load is running and more pages remain avoids
                // duplicate requests and requests past the end of the list.
                if (list != null && !list.isLoading.value && list.hasMore.value) {
                    filteredList?.loadMore()
                }
            }
            is MentionsContract.Action.OpenMessageInChat -> {
                // Opens the chat of the given contact at the message named by the action.
                navigation.openScreen(
                    NavigationScreen.Chat(
                        action.contact,
                        action.messageId,
                        null
                    )
                )
            }
        }
    }

    companion object : KLogging()
}
