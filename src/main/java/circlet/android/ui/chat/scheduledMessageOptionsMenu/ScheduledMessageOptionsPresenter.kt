/*
 * Loads schedule suggestions for the given contact and publishes them to the options sheet as one
 * list that ends in a custom entry. onSubscribe registers view models in a fixed order: loading
 * on, then the list, then loading off. User actions are not handled here.
 */
package circlet.android.ui.chat.scheduledMessageOptionsMenu

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.M2ChannelContactInfo
import circlet.m2.PostponedMessageScheduleOptionsProvider
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class ScheduledMessageOptionsPresenter(
    view: ScheduledMessageOptionsContract.View,
    private val contactInfo: M2ChannelContactInfo?,
    navigationFactory: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) :
    BasePresenter<ScheduledMessageOptionsContract.Action, ScheduledMessageOptionsContract.ViewModel>(
        view,
        navigationFactory,
        null
    ),
    ScheduledMessageOptionsContract.Presenter
{
    override suspend fun handleAction(
        lt: Lifetime,
        userSession: UserSession,
        navigation: Navigation,
        action: ScheduledMessageOptionsContract.Action
    ) {
    }

    override suspend fun onSubscribe(
        lt: LifetimeSource,
        userSession: UserSession,
        property: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        registerViewModel(
            ScheduledMessageOptionsContract.ViewModel.ConnectivityViewProgress(
                isLoading = true
            )
        )

        // Options come from the session's workspace client and the contact info passed at
        // construction, which may be null.
        val options = PostponedMessageScheduleOptionsProvider(userSession.workspace.client, contactInfo)
            .getScheduleOptions()

        // Each suggestion's title becomes its id, so two suggestions with the same title share an
        // id.
        val optionList: MutableList<ScheduledMessageOptionsContract.ScheduledTimeOption> = options.map {
            ScheduledMessageOptionsContract.ScheduledTimeOption.SuggestedOption(
                id = it.title,
                option = it
            )
        }.toMutableList()

        // The custom entry is appended after all suggestions, so it is always last, even when no
        // suggestions come back.
        optionList.add(ScheduledMessageOptionsContract.ScheduledTimeOption.CustomOption)

        registerViewModel(
            ScheduledMessageOptionsContract.ViewModel.ScheduledTimeOptionsList(
                elements = optionList
            )
        )

        // Sent only after the list. If fetching the options throws, neither this nor the list is
        // registered, and loading stays on.
        registerViewModel(
            ScheduledMessageOptionsContract.ViewModel.ConnectivityViewProgress(
                isLoading = false
            )
        )
    }
}
