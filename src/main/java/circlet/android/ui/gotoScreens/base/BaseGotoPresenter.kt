/*
 * Drives the goto screen by merging the active workspace's goto sources into one filtered, paged
 * list and pushing it to the view as RecentContacts models. It also turns view actions into filter
 * changes, page loads and callbacks that subclasses implement. onSubscribe clears cached state
 * when the workspace endpoint changes, then runs onActiveWorkspace for each non-null active
 * workspace. That method builds the aggregator over filterTextState and a throttled subscription
 * that rebuilds the rows. Filter text flows from ChangeFilterText into filterTextState, and
 * filterText keeps the previous value so each rebuild can tell whether the filter changed.
 */
package circlet.android.ui.gotoScreens.base

import android.content.Context
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.domain.workspace.Workspaces
import circlet.android.domain.workspace.showWorkspacesMenu
import runtime.Ui
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.toAndroidUiProperty
import circlet.android.runtime.toAndroidUiSource
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.contactList.ContactListContract.ContactListItem
import circlet.android.ui.gotoScreens.base.BaseGotoContract.Action
import circlet.batchSource.BatchSourceOverProvider
import runtime.batchSource.BatchSourceProvider
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.isFeed
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoMobileSources
import circlet.gotoEverything.QuickAccessIcon
import circlet.gotoEverything.QuickAccessPanelVmImpl
import circlet.gotoEverything.providers.GotoTeam
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.gotoEverything.providers.gotoProfile.describeProfileMemberships
import circlet.m2.contacts2.contactIcon
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.isPrivate
import circlet.platform.api.Ref
import circlet.platform.client.ArenaManager
import circlet.settings.SimpleContactEntityLink
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import runtime.batchSource.XFilteredListStateOnBatchSourceAggregatorImpl
import runtime.batchSource.create
import runtime.batchSource.filteredListStateOnBatchSourceAggregator
import runtime.date.DateTimeMode
import runtime.date.formatRelativeTime
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import circlet.client.api.UserStatusBadge
import runtime.reactive.filter
import runtime.reactive.PropertyImpl
import runtime.reactive.forEach
import runtime.reactive.immutable
import runtime.reactive.merge
import runtime.reactive.throttle
import runtime.reactive.whenTrue

abstract class BaseGotoPresenter(
    view: BaseGotoContract.View,
    schedule: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    activity: FragmentActivity
) : BasePresenter<BaseGotoContract.Action, BaseGotoContract.ViewModel>(view, schedule, null), BaseGotoContract.Presenter {

    /**
     * Set in onActiveWorkspace and cleared on workspace change; LoadMoreContacts does nothing
     * while it is null.
     */
    var contactsAggregator: XFilteredListStateOnBatchSourceAggregatorImpl<GotoItem>? = null
    /**
     * Latest pinned quick-access icons; read by each list rebuild and replaced whenever the
     * quick-access panel's icons change.
     */
    var pinnedList: ContactListItem.QuickAccessList? = null

    /**
     * Guards LoadMoreContacts against overlapping calls; reset when the workspace changes.
     */
    var loadingMore = false

    /**
     * Endpoint base URL of the workspace last subscribed to; a different value on the next
     * onSubscribe clears the cached list state.
     */
    var lastWorkspaceKey: String? = null

    val context: Context = activity
    /**
     * Previous filter value, compared with filterTextState on each rebuild to set filterChanged;
     * both ChangeFilterText and the rebuild update it.
     */
    var filterText = ""
    val filterTextState = PropertyImpl("")
    /**
     * This and the two properties below feed showWorkspacesMenu and are refreshed each time an
     * active workspace arrives.
     */
    val workspacesState = PropertyImpl<Workspaces?>(null)
    val workspaceKeyState = PropertyImpl<String?>(null)
    var workspaces: Property<List<WorkspaceInfo>> = immutable(listOf())

    /**
     * No action here needs navigation, so it is dropped and the private overload handles the
     * action.
     */
    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: BaseGotoContract.Action) {
        handleAction(lifetime, session, action)
    }

    abstract fun isQuickAccessAvailable(): Boolean
    abstract fun onContactClicked(id: String)
    abstract fun onContactAvatarClicked(profile: TD_MemberProfile)
    abstract fun onQuickAccessIconClicked(icon: QuickAccessIcon)
    abstract fun onWorkspacesChanged(lt: Lifetime, session: UserSession, workspacesInfo: List<WorkspaceInfo>)

    override suspend fun onSubscribe(lifetimeChecker: LifetimeSource, session: UserSession, wrapper: PropertyImpl<ActiveWorkspaceAccess?>, nav: Navigation) {
        // The connectivity view shows loading until a list rebuild sends
        // ConnectivityViewProgress(false).
        registerViewModel(BaseGotoContract.ViewModel.ConnectivityViewProgress(true))

        // On the first subscription lastWorkspaceKey is null, so any non-null key takes the
        // clearing branch; a null key after a non-null one clears as well.
        val workspaceKey = wrapper.value?.shell?.endpoint?.baseUrl
        if (workspaceKey != lastWorkspaceKey) {
            val logger = KLoggers.logger(BaseGotoPresenter::class)
            if (logger.isDebugEnabled) {
                logger.debug("Workspace changed, clearing cache")
            }
            pinnedList = null
            filterText = ""
            filterTextState.value = ""
            contactsAggregator = null
            loadingMore = false
            // Tells the fragment to drop its adapters so rows from the old workspace are neither
            // shown nor reused.
            registerViewModel(BaseGotoContract.ViewModel.ClearFragmentCache)
        }
        lastWorkspaceKey = workspaceKey

        // Each active-workspace value comes with its own lifetime lt, and the sources, aggregator
        // and subscriptions built below are bound to it.
        wrapper.forEach(lifetimeChecker) { lt, value ->
            if (value != null) {
                lt.launch(Ui) {
                    onActiveWorkspace(session.imageLoader, session, lt)
                    workspaces = value.workspaces.workspacesProperty
                    workspacesState.value = value.workspaces
                    workspaceKeyState.value = value.shell?.endpoint?.baseUrl

                    // Subclasses get every workspace list through onWorkspacesChanged, with a
                    // lifetime for that list.
                    value.workspaces.workspacesProperty.forEach(lt) { ltlt: Lifetime, list: List<WorkspaceInfo> ->
                        onWorkspacesChanged(ltlt, session, list)
                    }
                }
            }
        }
    }

    private suspend fun onActiveWorkspace(imageLoader: ImageLoader, session: UserSession, lifetime: Lifetime) {
        // An empty pinned list stands in until the quick-access panel delivers icons; a list kept
        // from an earlier call is left as is.
        if (pinnedList == null) {
            pinnedList = ContactListItem.QuickAccessList(emptyList())
        }
        // Must reach the view before any RecentContacts, since the fragment only creates its
        // adapters on ScreenSettings.
        registerViewModel(BaseGotoContract.ViewModel.ScreenSettings(imageLoader))

        val workspace = session.workspace
        val sources = GotoMobileSources(workspace, lifetime)
        // One aggregator merges all goto sources of the workspace, each wrapped with the current
        // matcher, and takes filterTextState as its filter input.
        val aggregator = filteredListStateOnBatchSourceAggregator<GotoItem>(lifetime, filterTextState) { lt, matcher ->
            // Every goto source lists GotoItems.
            @Suppress("UNCHECKED_CAST")
            create(lt, 30, sources.sources.map { BatchSourceOverProvider(it as BatchSourceProvider<GotoItem, *>, matcher, lt) })
        }
        // Bumped when the pinned icons change, so the list below is rebuilt with them.
        val pinnedVersion = PropertyImpl(0)

        val quickAccessWorkspace = session.workspace
        // Without quick access the panel is never created, so pinnedList stays the empty
        // placeholder and no pinned section is built.
        if (isQuickAccessAvailable())
        QuickAccessPanelVmImpl(lifetime, quickAccessWorkspace).icons.forEach(lifetime) { ltlt, pinned ->
            pinnedList = ContactListItem.QuickAccessList(
                pinned.sortedBy { it.title }
                    .map { BaseGotoContract.QuickAccessIconWrapper(it, ltlt) }
            )
            // Rebuild the list so it shows the new pinned icons
            pinnedVersion.value = pinnedVersion.value + 1
        }
        // Published so LoadMoreContacts can reach this aggregator.
        contactsAggregator = aggregator

        // Rows are built only after the aggregator is ready; a change to elements, loading state,
        // filter state or pinnedVersion triggers a rebuild, throttled before it runs on Ui.
        aggregator.ready.whenTrue(lifetime) { ltlt ->
            merge<Any?>(listOf(aggregator.elements, aggregator.isLoading, aggregator.filterChanging, pinnedVersion))
                .throttle(200, Ui).subscribe({ _ ->
                // Only rebuild the list once the aggregator is idle
                if (!aggregator.isLoading.value && !aggregator.filterChanging.value) {
                    val elements = aggregator.elements.value
                    // Pinned rows appear only with an empty filter, and an empty pinned list adds
                    // no header.
                    val pinnedItems: List<ContactListItem> = if (filterTextState.value.isEmpty()) {
                        val items = ArrayList<ContactListItem>()
                        val pinned = pinnedList
                        if (pinned != null && pinned.list.isNotEmpty()) {
                            items.add(ContactListItem.Header("pinnedTitle", 2131952325, 2131166430))
                            items.add(pinned)
                        }
                        items
                    } else {
                        emptyList()
                    }
                    // The recents header exists only when pinned rows exist; it is appended after
                    // the contact rows, just before the pinned section.
                    val recentsHeader: List<ContactListItem> = if (pinnedItems.isNotEmpty())
                        listOf(ContactListItem.Header("recentsTitle", 2131952326, 2131166340))
                    else emptyList()

                    // Example: with three elements, two pinned icons and no filter, items are
                    // three Data rows, the recents header, the pinned header and the
                    // QuickAccessList, six in all; with no elements the recents header is dropped
                    // too.
                    val contacts: List<ContactListItem> = if (elements.isNotEmpty()) {
                        elements.map { item ->
                            getGoToListViewModel(
                                context,
                                ltlt,
                                item,
                                workspace.client.arena,
                                workspace.me.value,
                                filterTextState.value.isEmpty()
                            )
                        } + recentsHeader
                    } else {
                        emptyList()
                    }

                    val items = (contacts + pinnedItems).toMutableList()
                    // items.size > pinnedItems.size means at least one contact row, so no matches
                    // with hasMore true still gives no loading row.
                    if (aggregator.hasMore.value && items.size > pinnedItems.size) {
                        items.add(ContactListItem.Loading(0))
                    }
                    registerViewModel(BaseGotoContract.ViewModel.ConnectivityViewProgress(false))
                    // filterChanged compares against the previous value, then filterText advances,
                    // so a later rebuild with the same filter reports false.
                    val filterChanged = filterTextState.value != filterText
                    val currentFilter = filterTextState.value
                    filterText = currentFilter
                    // The last argument is true when contacts were found or more pages may still
                    // bring some.
                    registerViewModel(
                        BaseGotoContract.ViewModel.RecentContacts(
                            items,
                            currentFilter.isNotEmpty(),
                            filterChanged,
                            contacts.isNotEmpty() || aggregator.hasMore.value
                        )
                    )
                }
            }, ltlt)

            // Whenever hasMore is false, the view is told to drop its trailing loading rows.
            aggregator.hasMore.subscribe({ hasMore ->
                if (!hasMore) {
                    registerViewModel(BaseGotoContract.ViewModel.HideProgress)
                }
            }, ltlt)
        }
    }

    private suspend fun handleAction(lt: Lifetime, session: UserSession, action: Action) {
        when (action) {
            Action.LoadMoreContacts -> {
                // A second LoadMoreContacts while one is suspended in loadMore is ignored; finally
                // clears the flag even if loadMore throws.
                if (loadingMore) return
                loadingMore = true
                try {
                    contactsAggregator?.loadMore()
                } finally {
                    loadingMore = false
                }
            }

            is Action.ChangeFilterText -> {
                // Stores the old filter before applying the new one, so the next rebuild sees them
                // differ and reports filterChanged.
                filterText = filterTextState.value
                filterTextState.value = action.text
            }

            is Action.OnContactClicked -> {
                onContactClicked(action.id)
            }

            is Action.OnContactAvatarClicked -> {
                onContactAvatarClicked(action.memberProfile)
            }

            is Action.OnQuickAccessIconClicked -> {
                onQuickAccessIconClicked(action.quickAccessIcon)
            }

            // Uses the state stored by onSubscribe; before any active workspace this is null
            // values and an empty workspace list.
            Action.ShowWorkspacesMenu -> showWorkspacesMenu(
                lt,
                context,
                session.imageLoader,
                workspacesState.value,
                workspaces.value,
                workspaceKeyState.value,
            )
        }
    }
}

/**
 * Builds one row for a GotoItem. A chat contact supplies last-message time, unread count, mute
 * flag and, for profile chats, membership text. A GotoProfile without a contact supplies only
 * membership text, and anything else gets no time, zero unread and not muted.
 */
fun getGoToListViewModel(
    context: Context,
    lifetime: Lifetime,
    gotoItem: GotoItem,
    resolver: ArenaManager,
    me: TD_MemberProfile,
    isFilterEmpty: Boolean
): ContactListItem.Data {
    val details = gotoItem.details
    val statusBadge = gotoItem.status
    val lastMessageTime: Long?
    var description: String?
    val unreadCount: Int
    val isMuted: Boolean
    // Only SimpleContactEntityLink details carry a chat contact; for any other item, contact and
    // therefore chatContactRecord are null.
    val contact = (details as? SimpleContactEntityLink)?.contact
    if (contact != null) {
        lastMessageTime = contact.lastMessage?.time
        val profile = contact.details as? ChatContactDetails.Profile
        description = if (profile != null) describeProfileMemberships(profile.profile) else null
        // A missing unread status or mute flag counts as 0 and false.
        unreadCount = contact.unreadStatus?.count ?: 0
        isMuted = contact.muted ?: false
    } else {
        if (details is GotoProfile) {
            val profile = details.profile
            // The profile is resolved through a Ref built with the arena manager passed in as
            // resolver.
            description = describeProfileMemberships(Ref(profile.id, profile.arenaId, resolver))
        } else {
            description = null
        }
        unreadCount = 0
        lastMessageTime = null
        isMuted = false
    }

    // Items without an icon use the default chat icon; only a Member icon yields memberProfile,
    // whose external flag sets isGuest.
    val icon = gotoItem.icon ?: ChatIcon.defaultIcon.value
    val memberProfile = (icon as? ChatIcon.Member)?.profile
    if (description == null) {
        // If no membership description applies, falls back to the item's secondary texts joined
        // with "; ", or an empty string when there are none.
        description = gotoItem.secondaryText?.joinToString("; ") ?: ""
    }
    // Compact relative time of the last message, or null when there is none.
    val time = if (lastMessageTime != null) formatRelativeTime(lastMessageTime, DateTimeMode.COMPACT) else null
    // Counts above 99 are capped, so 150 unread shows as "99+".
    val unreadText = if (unreadCount < 100) unreadCount.toString() else "99+"

    // isCompact is true whenever a filter is set; the unread badge shows for a positive count or
    // hasUnread true, but only a positive count shows a number, and null status badges are
    // filtered out before conversion.
    return ContactListItem.Data(
        id = gotoItem.key,
        key = gotoItem.key,
        icon = icon,
        title = gotoItem.text,
        timestamp = time,
        description = description,
        tag = null,
        pinned = false,
        isMuted = isMuted,
        isTeam = details is GotoTeam,
        isGuest = memberProfile?.external ?: false,
        isCodeReview = false,
        isCompact = !isFilterEmpty,
        renderAsMenuItem = false,
        showUnreadBadge = unreadCount > 0 || gotoItem.hasUnread == true,
        unreadBadgeNumber = if (unreadCount > 0) unreadText else null,
        showTitleIcon = false,
        statusBadge = statusBadge?.filter { it != null }?.let { (it as Source<UserStatusBadge>).toAndroidUiSource() },
        scheduledMessages = PropertyImpl(false).toAndroidUiSource(),
        selected = null,
        replyCount = 0,
        threadRepliesCounter = null,
        memberProfile = memberProfile,
        chatContactRecord = contact
    )
}
