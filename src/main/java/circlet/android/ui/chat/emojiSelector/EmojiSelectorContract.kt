/*
 * Defines the messages between an emoji selector's presenter and its view. The view sends actions:
 * picking an emoji by id, searching by filter, or asking for more items for a tab or a search. The
 * presenter answers with view models for the tabbed emojis, search results, page updates or
 * dismissing the dialog.
 */
package circlet.android.ui.chat.emojiSelector

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.utils.MenuItem

import libraries.coroutines.extra.Lifetime

import platform.client.ui.FontIcon

interface EmojiSelectorContract {

    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>

    sealed class ViewModel : ArchViewModel {
        data class Emojis(val lifetime: Lifetime, val imageLoader: ImageLoader, val tabs: MenuItem.Tabs<Tab, Emoji>) : ViewModel()

        data class SearchResult(val emojis: List<String>, val filter: String, val imageLoader: ImageLoader, val lifetime: Lifetime) : ViewModel()

        object DismissDialog : ViewModel()

        /**
         * LinkedHashMap keeps the tabs in the order they were inserted.
         */
        data class UpdatePagesItems(val tabs: LinkedHashMap<Tab, MenuItem.TabPageData<Emoji>>) : ViewModel()
    }

    sealed class Action : ArchAction {
        data class SelectEmoji(val id: String) : Action()

        data class Search(val filter: String) : Action()

        data class LoadMore(val tab: Tab) : Action()

        data class SearchMore(val filter: String) : Action()
    }

    data class Emoji(val id: String)

    /**
     * The icon is nullable, so a tab may have no icon.
     */
    data class Tab(val icon: FontIcon?, val iconColor: Int) : MenuItem.TabItem()
}
