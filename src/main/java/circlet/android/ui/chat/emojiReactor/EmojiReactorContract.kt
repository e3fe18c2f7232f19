/*
 * Defines the types a presenter and view share through the arch base interfaces. These are the
 * view models for a loading state, a full tabbed reactions state and a tab update, plus the emoji
 * tab key and the header or user rows listed under each tab.
 */
package circlet.android.ui.chat.emojiReactor

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.utils.MenuItem
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime
import java.util.LinkedHashMap

interface EmojiReactorContract {

    abstract class Action : ArchAction

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    /**
     * Emoji acts as a tab key, and as a data class two tabs with equal name and counter text
     * compare equal; the counter is held as text, not a number.
     */
    data class Emoji(val name: String, val counter: String) : MenuItem.TabItem()

    abstract class ViewModel : ArchViewModel {
        data class Loading(val items: List<MenuItem>) : ViewModel()
        data class Reactions(
                val imageLoader: ImageLoader,
                val tabs: MenuItem.Tabs<Emoji, UserListItem>,
                val lifetime: Lifetime) : ViewModel() {

            // Hashing and printing use the lifetime, imageLoader, tabs order.
            override fun hashCode(): Int {
                // Combines the same three properties the generated equals compares, so equal
                // Reactions values still hash alike.
                var result = lifetime.hashCode()
                result = result * 31 + imageLoader.hashCode()
                return result * 31 + tabs.hashCode()
            }

            override fun toString(): String {
                return "Reactions(lifetime=$lifetime, imageLoader=$imageLoader, tabs=$tabs)"
            }
        }

        /**
         * LinkedHashMap keeps the insertion order of the emoji keys, so the order of the tabs
         * carries through the update.
         */
        data class ReactionsUpdate(val tabs: LinkedHashMap<Emoji, MenuItem.TabPageData<UserListItem>>) : ViewModel()
    }

    /**
     * key identifies a row: a header uses its title and a user uses profileId, so two headers with
     * the same title share a key.
     */
    sealed class UserListItem(val key: String) {
        data class Header(val title: String) : UserListItem(title)
        data class User(
            val profileId: String,
            val profile: TD_MemberProfile,
            val title: String,
            val subtitle: String?,
            val iconId: String?,
            val imageLoader: ImageLoader,
            val lifetime: Lifetime,
            val compact: Boolean) : UserListItem(profileId)
    }
}
