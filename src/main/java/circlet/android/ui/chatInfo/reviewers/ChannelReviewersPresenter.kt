/*
 * Loads the reviewers of one chat into the shared list presenter. On subscribe it opens the chat
 * and watches its fetch state. When the chat is fetched, it waits for the header's code review
 * extension, wraps the header and extension in a ChannelReviewersSource and binds that as the
 * list's data. A failed fetch shows the error state instead, and all of this work is tied to the
 * subscription lifetime.
 */
package circlet.android.ui.chatInfo.reviewers

import android.content.Context
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.chats.ChatHandleFetch
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.list.ListContract
import circlet.android.ui.common.list.ListPresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.code.CodeReviewHeaderVMExt
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.asyncWithLifetime
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitFirst

class ChannelReviewersPresenter(val chatId: String, view: ListContract.View,
                                context: Context, navigation: (acc: UserSession, workspace: MutableProperty<ActiveWorkspaceAccess?>) -> Navigation)
    : ListPresenter<ChannelReviewersContract.Reviewer>(view, navigation, context) {

    override suspend fun onSubscribe(lifetime: LifetimeSource, packet: UserSession, uiContext: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        super.onSubscribe(lifetime, packet, uiContext, navigation)
        // Each Fetched value starts its own source binding, each Failed value shows the error
        // state, and any other state leaves the list unchanged.
        packet.chatsAccess.openChat(chatId, lifetime, null).fetchState.subscribe({ handleFetch ->
            when (handleFetch) {
                is ChatHandleFetch.Failed -> showError(ListContract.ViewModel.Vm.State.Error)
                is ChatHandleFetch.Fetched -> {
                    asyncWithLifetime(lifetime, presenterContext!!) {
                        val vm = handleFetch.handle.headerVm
                        // Suspends until the header's extension yields its first value; a value of
                        // another type makes the cast throw ClassCastException.
                        val ext = vm.ext.awaitFirst(lifetime) as CodeReviewHeaderVMExt
                        val codeReviewersSource = ChannelReviewersSource(vm, ext, lifetime)
                        bindSource(codeReviewersSource, lifetime, packet)
                    }
                }
                else -> {}
            }
        }, lifetime)
    }
}
