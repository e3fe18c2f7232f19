/*
 * Defines the messages of the contact list screen. Action values flow from the view to its
 * handler, and ViewModel values flow back to the ArchView for rendering. Groups pairs each tab's
 * ContactGroup with the ChannelReaderList that pages its contacts. Contacts then fills one page,
 * identified by its groupOrder, while HideProgress and ConnectivityViewProgress switch loading
 * state. Rows are ContactListItem values, each with a string id.
 */
package circlet.android.ui.contactList

import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListItem
import circlet.android.ui.gotoScreens.base.BaseGotoContract
import circlet.client.api.TD_MemberProfile
import circlet.client.api.UserStatusBadge
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts2.ChannelReaderList
import circlet.m2.contacts2.ContactGroup
import circlet.m2.ui.ChatIcon
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/**
 * The contact list screen: tabs of contact groups, each page a list of contacts.
 */
interface ContactListContract {

    sealed class Action : ArchAction {
        object MarkAllAsRead : Action()

        /**
         * Names the group either directly or by the title shown on its tab.
         */
        data class MarkContactAsRead(val contactGroup: ContactGroup?, val contactName: String?) : Action()

        data class HideTab(val contactGroup: ContactGroup?) : Action()

        /**
         * LoadMore names a whole Group, and Group.loadMore passes the call on to its reader list.
         */
        data class LoadMore(val group: Group) : Action()

        data class SelectTab(val tab: String) : Action()

        object ShowWorkspacesMenu : Action()
    }

    interface View : ArchView<ViewModel>

    /**
     * Each case is a separate update pushed to the view. Header and Groups carry their own
     * Lifetime and ImageLoader for binding.
     */
    sealed class ViewModel : ArchViewModel {
        data class Header(
            val lifetime: Lifetime,
            val workspaceTitle: String,
            val workspaceIconId: String?,
            val imageLoader: ImageLoader,
            val showBookmarks: Boolean
        ) : ViewModel()

        data class Groups(
            val workspaceLifetime: Lifetime,
            val imageLoader: ImageLoader,
            val groups: List<Group>,
            val showGroupLabels: Boolean
        ) : ViewModel()

        /**
         * groupOrder is the page index of the group, so pages other than the current one can be
         * filled later.
         */
        data class Contacts(val group: Group, val groupOrder: Int, val items: List<ContactListItem>) : ViewModel()

        data class HideProgress(val group: Group) : ViewModel()

        data class ConnectivityViewProgress(val groupId: String?, val isLoading: Boolean) : ViewModel()

        object ClearFragmentCache : ViewModel()
    }

    /**
     * The state a page reads from the contacts of one group.
     */
    interface ReaderList {
        val loading: Property<Boolean>
        val loaded: Property<Boolean>
        val loadingMore: Property<Boolean>
        val contacts: Property<List<ChatContactRecord>>

        suspend fun loadMore()
    }

    /**
     * Pairs an id, the reader list that pages this group's contacts, and the ContactGroup shown on
     * the tab. ContactListDiffCallback matches pages by contactGroup.id, not by this id.
     */
    class Group(val id: String, val readerList: ChannelReaderList, val contactGroup: ContactGroup) {
        /** The Home tab is told by its title, as the tab icons are. */
        val isNotHome: Boolean get() = contactGroup.title != "Home"

        suspend fun loadMore() = readerList.loadMore()
    }

    /**
     * Data-class equality covers all four fields, including the adapter and the lifetime, and
     * ContactListDiffCallback uses it as its contents check.
     */
    data class ContactListTabPage(
        val lifetime: Lifetime,
        val adapter: ContactListAdapter,
        val iconRes: Int?,
        val titleRes: Int
    )

    sealed class ContactListItem {
        /**
         * ContactListItemDiffCallback treats two rows with equal ids as the same row, so ids must
         * not repeat within one list.
         */
        abstract val id: String

        /**
         * getContactListViewModel sets both id and key to the record's key. Description, tag and
         * statusBadge are null when the preview has no second or extra line, or the icon has no
         * member profile.
         */
        data class Data(
            override val id: String,
            val key: String,
            val icon: ChatIcon,
            val title: CharSequence,
            val timestamp: CharSequence?,
            val description: CharSequence?,
            val tag: AndroidUiSource<String>?,
            val pinned: Boolean,
            val isMuted: Boolean,
            val isTeam: Boolean,
            val isGuest: Boolean,
            val isCodeReview: Boolean,
            val isCompact: Boolean,
            val renderAsMenuItem: Boolean,
            val showUnreadBadge: Boolean,
            val unreadBadgeNumber: String?,
            val showTitleIcon: Boolean,
            val statusBadge: AndroidUiSource<UserStatusBadge>?,
            val scheduledMessages: AndroidUiSource<Boolean>,
            val selected: Boolean?,
            val replyCount: Int,
            val threadRepliesCounter: List<AvatarListItem>?,
            val memberProfile: TD_MemberProfile?,
            val chatContactRecord: ChatContactRecord?
        ) : ContactListItem()

        data class Header(override val id: String, val titleRes: Int, val iconRes: Int) : ContactListItem()

        data class QuickAccessList(val list: List<BaseGotoContract.QuickAccessIconWrapper>) : ContactListItem() {
            override val id: String get() = "quickAccessList"
        }

        /**
         * The number keeps loading rows apart when a list shows more than one.
         */
        data class Loading(val number: Int) : ContactListItem() {
            /**
             * For example, number 2 gives the id "loading2".
             */
            override val id: String get() = "loading$number"
        }

        object Error : ContactListItem() {
            /**
             * A singleton with a fixed id, so an old and a new Error row compare equal in both
             * diff checks.
             */
            override val id: String get() = "error"
        }
    }
}
