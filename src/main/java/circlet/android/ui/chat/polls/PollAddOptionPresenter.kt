/*
 * Connects the add-option sheet to a poll view model. onSubscribe stores the poll in currentPoll.
 * With no poll it emits Finish at once. Otherwise it emits a Question holding the poll's question
 * each time itemPoll reports a value, for as long as the lifetime lasts. A NewOption action first
 * calls toClick once for each value in pre, in array order. It then adds the typed text as a new
 * variant and emits Finish.
 */
package circlet.android.ui.chat.polls

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.m2.PollVM
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class PollAddOptionPresenter(view: PollAddOptionContract.View, navigationFun: (source: UserSession, selectedOrg: MutableProperty<ActiveWorkspaceAccess?>) -> Navigation, private val poll: PollVM?, private val pre: IntArray) :
    BasePresenter<PollAddOptionContract.Action, PollAddOptionContract.ViewModel>(view, navigationFun),
    PollAddOptionContract.Presenter {

    /**
     * Stays null until onSubscribe runs. An action handled before that changes no poll but still
     * emits Finish.
     */
    private var currentPoll: PollVM? = null

    override suspend fun handleAction(
        actionLifetime: Lifetime,
        viewDataSource: UserSession,
        activityNavigation: Navigation,
        action: PollAddOptionContract.Action
    ) {
        onAction(action)
    }

    private suspend fun onAction(action: PollAddOptionContract.Action) {
        when (action) {
            is PollAddOptionContract.Action.NewOption -> {

                // For example, pre = [0, 2] gives toClick(0) and then toClick(2), and only after
                // both does newVariant run.
                pre.forEach {
                    currentPoll?.toClick(it)
                }
                currentPoll?.newVariant(action.text.toString())

                registerViewModel(PollAddOptionContract.ViewModel.Finish)
            }
        }
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        source: UserSession,
        selectedOrg: PropertyImpl<ActiveWorkspaceAccess?>,
        activityNavigation: Navigation
    ) {
        currentPoll = poll
        // A null poll ends the screen right away, so the view never receives a Question.
        if (poll == null) {
            registerViewModel(PollAddOptionContract.ViewModel.Finish)
        } else {
            val itemPoll = poll.itemPoll

            // The observer is bound to the subscription lifetime, so re-renders stop once that
            // lifetime ends.
            itemPoll.observe({
                registerViewModel(
                    PollAddOptionContract.ViewModel.Question(
                        lifetime,
                        it.question
                    )
                )
            }, lifetime)
        }
    }
}
