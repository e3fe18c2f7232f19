/*
 * Declares the contract between the poll results sheet and its presenter: the presenter pushes
 * ViewModel states and the view renders each one. Vote is the data for one tab, holding an
 * option's name with its vote count and percentage. Action declares no subclasses.
 */
package circlet.android.ui.chat.polls

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.emojiReactor.EmojiReactorContract
import circlet.android.ui.chat.utils.MenuItem
import libraries.coroutines.extra.Lifetime

interface PollResultsContract {

    data class Vote(val name: String, val votesCount: Int, val percentage: Int) : MenuItem.TabItem()

    sealed class Action : ArchAction

    sealed class ViewModel : ArchViewModel {
        data class Loading(val items: List<MenuItem>) : ViewModel()
        /**
         * Carries the lifetime and image loader along with tabs whose headers are Votes and whose
         * pages list users.
         */
        data class Results(
            val lifetime: Lifetime,
            val imageLoader: ImageLoader,
            val tabs: MenuItem.Tabs<PollResultsContract.Vote, EmojiReactorContract.UserListItem>
        ) : ViewModel()

        object Finish : ViewModel()
    }

    interface View : ArchView<ViewModel>
    interface Presenter : ArchPresenter<Action>
}
