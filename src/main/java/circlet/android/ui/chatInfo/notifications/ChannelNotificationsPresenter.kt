/*
 * Builds the notification settings list for one chat and feeds it to the view. On subscribe it
 * first shows loading, then opens the chat and watches its fetch state. Every fetched handle
 * produces a fresh subscription model from the header's settings and extension properties, and
 * that model's item list goes to the view as Notifications. Earlier models are dropped through
 * sequential lifetimes, and all of them stay under the subscription lifetime.
 */
package circlet.android.ui.chatInfo.notifications

import android.content.Context
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.chats.ChatHandleFetch
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.M2ChannelContactInfo
import circlet.m2.headers.new_.falseProperty
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

class ChannelNotificationsPresenter(
    private val chatId: String,
    v: ChannelNotificationsContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val context4: Context
) : BasePresenter<ChannelNotificationsContract.Action, ChannelNotificationsContract.ViewModel>(v, createNavigation, null), ChannelNotificationsContract.Presenter {

    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, context: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        // Registered before the chat is opened, so loading stays on screen until the first fetched
        // state arrives; failed or in-progress states never replace it.
        registerViewModel(ChannelNotificationsContract.ViewModel.ShowLoading)
        val modelLifetimes = SequentialLifetimes(lifetime)
        session.chatsAccess.openChat(chatId, lifetime, null).fetchState.observe({ handleFetch ->
            // Only a fetched chat handle carries the channel header the settings are built from
            val model = when (handleFetch) {
                is ChatHandleFetch.Failed, is ChatHandleFetch.InProgress -> return@observe
                is ChatHandleFetch.Fetched -> handleFetch.handle.headerVm
                else -> return@observe
            }
            // A new subscription model is built on every fetched emission, each tied to its own
            // lifetime that ends when the next one starts.
            val modelLifetime = modelLifetimes.next()
            val subscriptionModel = ChatInfoSubscriptionModel(lifetime = modelLifetime,
                coroutineContext = presenterContext!!,
                context = context4,
                settings = model.settings,
                subscribed = modelLifetime.map(model.ext) { ext -> ext?.isDefault ?: true },
                unsubscribeWithConfirmation = modelLifetime.flatMap(model.ext) { ext -> ext?.visibleProperty ?: falseProperty },
                contactInfo = handleFetch.handle.contentInfo.value)

            // Observed on the model lifetime, so an older model stops updating the view once the
            // next fetch replaces it.
            subscriptionModel.items.observe({
                registerViewModel(ChannelNotificationsContract.ViewModel.Notifications(it))
            }, modelLifetime)
        }, lifetime)
    }

    override suspend fun handleAction(actionLifetime: Lifetime, session: UserSession, navigation: Navigation, action: ChannelNotificationsContract.Action) {}
}
