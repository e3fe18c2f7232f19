/*
 * Reacts to each chat handle fetch result by launching a coroutine on the presenter's context,
 * tied to the given lifetime. A fetched handle goes to ChatPresenter.connectChat with the session,
 * the navigation and the session's image loader.
 */
package circlet.android.ui.chat

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.chats.ChatHandleFetch
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.navigation.Navigation
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.MutableProperty

internal class ChatHandleFetchSubscriber(
   private val lifetime: Lifetime,
   private val presenter: ChatPresenter,
   private val session: UserSession,
   private val navigation: Navigation,
   private val property: MutableProperty<ActiveWorkspaceAccess>
) : (ChatHandleFetch) -> Unit {
   override fun invoke(fetch: ChatHandleFetch) {
      // presenter.presenterContext must be set when this is invoked. If it is null, this line
      // throws before anything is launched.
      launchWithLifetime(lifetime, presenter.presenterContext!!) {
         val context = presenter.presenterContext!!
         val imageLoader = session.imageLoader
         // Only a fetched handle connects the chat; pending or failed fetches are ignored.
         when (fetch) {
            ChatHandleFetch.InProgress, is ChatHandleFetch.Failed -> {
            }
            is ChatHandleFetch.Fetched -> presenter.connectChat(
               lifetime,
               context,
               session,
               navigation,
               imageLoader,
               fetch.handle
            )
            else -> {
            }
         }
      }
   }
}
