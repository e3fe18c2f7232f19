/*
 * Runs the poll screen, either creating a new poll in the project given by projectKey or editing
 * the poll passed in. onSubscribe picks the mode from whether poll is null and registers the first
 * Data model. handleAction sends every action to onAction. onAction calls the polls API and
 * registers Finish only after that call returns. If the call throws, Finish is never registered.
 */
package circlet.android.ui.chat.polls

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.impl.createPolls
import circlet.m2.PollVM
import circlet.platform.metrics.product.events.MobileScreenEvent
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitFirst

class PollCreationPresenter(
    view: PollCreationContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val projectKey: String,
    private val poll: PollVM?
) : BasePresenter<PollCreationContract.Action, PollCreationContract.ViewModel>(view,
        createNavigation), PollCreationContract.Presenter {

    override suspend fun onSubscribe(
        lifetimeSource: LifetimeSource,
        session: UserSession,
        impl: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // The property is copied to a local so that the null check below smart-casts it.
        val poll = poll

        if (poll == null) {
            Metrics.reportOpenScreen(session, MobileScreenEvent.NewPoll)

            // A new poll starts with an empty question, two blank rows that can be edited and
            // removed, every option off, no expiry date, and both options still changeable.
            registerViewModel(PollCreationContract.ViewModel.Data(PollCreationContract.Mode.CREATE,
                    "",
                    listOf(PollCreationContract.Variant("", true, true), PollCreationContract.Variant("", true, true)),
                    false,
                    false,
                    false,
                    false,
                    null,
                    true,
                    true
            ))
            return
        }

        Metrics.reportOpenScreen(session, MobileScreenEvent.EditPoll)

        // Suspends until itemPoll gives its first value, so the edit form is only built once the
        // poll's data exists.
        val model = poll.itemPoll.awaitFirst()

        // Existing answers are shown locked, neither editable nor removable. canUpdateMulti is
        // true only for a single-choice poll, and canUpdateAnonymous only for a non-anonymous one.
        // For example, an anonymous multi-choice poll yields false for both flags.
        registerViewModel(PollCreationContract.ViewModel.Data(
                PollCreationContract.Mode.UPDATE,
                model.question,
                model.votes.map { PollCreationContract.Variant(it.variantName, false, false) },
                model.anonymous,
                model.closed,
                model.extendable,
                model.multiChoice,
                model.expirationTime,
                !model.multiChoice,
                !model.anonymous
        ))
    }

    suspend fun onAction(session: UserSession, action: PollCreationContract.Action) {
        if (action is PollCreationContract.Action.Create) {

            val polls = session.workspace.client.api.createPolls()

            polls.createPoll(projectKey,
                    action.question,
                    action.variants,
                    action.anonymous,
                    action.closed,
                    action.extendable,
                    action.multiChoice,
                    action.expDate
            )
            registerViewModel(PollCreationContract.ViewModel.Finish)
            return
        }

        if (action is PollCreationContract.Action.Update) {
            // checkNotNull throws if an Update comes from a screen opened without a poll. Here the
            // current value is read directly instead of being awaited.
            val real = checkNotNull(poll).itemPoll.value
            // For example, if the poll has variants A and B and the action lists A, B and C, only
            // C is sent. The flag after extendable is true exactly when an expiry date is set.
            val polls = session.workspace.client.api.createPolls()

            // only variants that the poll does not have yet are sent
            polls.listPolls(real.id,
                    action.question,
                    action.variants.filter { item -> !real.votes.any { it.variantName == item } },
                    action.anonymous,
                    action.closed,
                    action.multiChoice,
                    action.extendable,
                    action.expDate != null,
                    action.expDate
            )

            registerViewModel(PollCreationContract.ViewModel.Finish)
        }
    }

    /**
     * The lifetime and navigation are not used, and every action goes to onAction.
     */
    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: PollCreationContract.Action) {
        return onAction(session, action)
    }
}
