/*
 * Opens the chat given by chatId and watches its fetch state. When the chat is fetched, a paging
 * source of its subscribers is bound to the list; when the fetch fails, an error state is shown.
 * The subscription, the source and the binding are all tied to the lifetime lt, so they end when
 * that lifetime ends.
 */
package circlet.android.ui.chatInfo.subscribers

import android.content.Context
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.chats.ChatHandleFetch
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.list.ListContract
import circlet.android.ui.common.list.ListPresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.contactList.ContactListContract
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class ChannelSubscribersPresenter(
    private val chatId: String,
    view: ListContract.View,
    context: Context,
    navigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : ListPresenter<ContactListContract.ContactListItem.Data>(view, navigation, context) {

    override suspend fun onSubscribe(
        lt: LifetimeSource,
        userSession: UserSession,
        accessM: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        super.onSubscribe(lt, userSession, accessM, navigation)
        // Fetch states other than Failed and Fetched fall through to the empty branch, so the list
        // stays as it is until the fetch reaches one of those two results.
        userSession.chatsAccess.openChat(chatId, lt, null).fetchState.subscribe({ handle ->
            when (handle) {
                is ChatHandleFetch.Failed -> {
                    showError(ListContract.ViewModel.Vm.State.Error)
                }
                is ChatHandleFetch.Fetched -> {
                    val pagingV2Client = userSession.workspace.client
                    // searchText.value is read only once here, so the source starts with whatever
                    // query is current at the moment the chat is fetched.
                    bindSource(
                        ChannelSubscribersSource(
                            userSession,
                            pagingV2Client,
                            handle.handle,
                            lt,
                            presenterContext!!,
                            searchText.value
                        ), lt, userSession
                    )
                }
                else -> {}
            }
        }, lt)
    }
}
