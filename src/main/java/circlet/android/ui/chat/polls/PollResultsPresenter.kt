/*
 * Builds the poll results screen: it first shows a loading list, then for each state emitted by
 * the poll loads the voters of every variant and publishes one tab per variant. The screen is
 * finished right away when there is no poll or when the emitted poll is anonymous. A generation
 * counter shared by the observer and its coroutines lets only the newest emission's load publish
 * results. The view model order is Loading, then either Finish or Results.
 */
package circlet.android.ui.chat.polls

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.chat.emojiReactor.EmojiReactorContract
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.list.ListState
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.VoteGroup
import circlet.client.api.getDisplayName
import circlet.client.api.impl.createPolls
import circlet.m2.PollVM
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import java.util.concurrent.atomic.AtomicInteger

class PollResultsPresenter(
    view: PollResultsContract.View,
    navigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val poll: PollVM?
) : BasePresenter<PollResultsContract.Action, PollResultsContract.ViewModel>(view, navigation, null), PollResultsContract.Presenter {
    /**
     * The screen handles no actions, so every action is ignored.
     */
    override suspend fun handleAction(lt: Lifetime, session: UserSession, navigation: Navigation, action: PollResultsContract.Action) {
        when (action) {
            else -> Unit
        }
    }

    override suspend fun onSubscribe(viewLifetime: LifetimeSource, session: UserSession, source: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        // This placeholder, an empty header above a loading row, stays until Finish or Results
        // replaces it.
        registerViewModel(PollResultsContract.ViewModel.Loading(
            listOf(MenuItem.Header(""), MenuItem.Loading)
        ))

        val workspace = session.workspace
        if (poll == null) {
            registerViewModel(PollResultsContract.ViewModel.Finish)
            return
        } else {
            // Each poll emission takes the next number; a load whose number is no longer the
            // latest throws away its result, so a slow older load cannot overwrite a newer one.
            val loadGeneration = AtomicInteger(0)
            poll.itemPoll.observe({ vm ->
                val generation = loadGeneration.incrementAndGet()
                // An anonymous poll has no voters to show, so the screen closes.
                if (vm.anonymous) {
                    registerViewModel(PollResultsContract.ViewModel.Finish)
                    return@observe
                }

                // This assumes the presenter still has a context when the poll emits; a null
                // presenterContext throws here.
                launchWithLifetime(viewLifetime, presenterContext!!) {
                    // Voters are fetched one variant at a time by index, and a voter that fails to
                    // resolve throws and stops the whole load.
                    val votes = vm.votes
                        .mapIndexed { i, group ->
                            val items = workspace.client.api.createPolls().getPollCount(i, vm.id)
                                .map { resolveOrThrow(it) }
                                .map {
                                    EmojiReactorContract.UserListItem.User(it.id, it, it.getDisplayName(), null, it.smallAvatar, session.imageLoader, viewLifetime, true)
                                }
                            // The share is rounded with rint, so counts 1 and 2 out of 3 give 33
                            // and 67; when all counts are zero the division gives NaN, which
                            // becomes 0.
                            PollResultsContract.Vote(group.variantName, group.count,
                                Math.rint((group.count * 100.0) / vm.votes.sumBy(VoteGroup::count).toDouble()).toInt()) to
                                    MenuItem.TabPageData<EmojiReactorContract.UserListItem>(ListState.LAST_PAGE_LOADED, items)
                        }.toMap(LinkedHashMap())

                    if (generation != loadGeneration.get()) return@launchWithLifetime
                    registerViewModel(PollResultsContract.ViewModel.Results(viewLifetime, session.imageLoader, MenuItem.Tabs(votes, null)))
                }
            }, viewLifetime)
        }
    }
}
