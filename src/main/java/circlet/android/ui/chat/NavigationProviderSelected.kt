package circlet.android.ui.chat

import circlet.android.domain.chats.AndroidInChatNavigationProvider

/**
 * Forwards the selected provider to the presenter as a SetNavigationProvider action.
 */
class NavigationProviderSelected(private val fragment: ChatFragment) : Function1<AndroidInChatNavigationProvider, Unit> {
    override fun invoke(provider: AndroidInChatNavigationProvider) {
        fragment.dispatchAction(
            ChatContract.Action.SetNavigationProvider(provider = provider)
        )
    }
}
