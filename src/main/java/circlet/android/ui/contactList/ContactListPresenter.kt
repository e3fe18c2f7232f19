/*
 * Builds the contact list screen's view models from the active workspace's chat data and handles
 * the actions the screen sends back. onSubscribe nests reactive subscriptions: workspace access,
 * then session, then contact groups, then the readers map, then each group's reader list. Each
 * level's lifetime ends when the level above emits again, which tears down everything below it.
 * Along the way it registers Header, Groups, progress, Contacts and HideProgress view models. The
 * groups list and channelWarmer are written during subscription and read by onAction.
 * onWorkspaceAccess caches the workspace values that the ShowWorkspacesMenu action later reads.
 */
package circlet.android.ui.contactList

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.domain.Metrics
import circlet.android.domain.chats.ChannelWarmer
import circlet.android.domain.chats.ChannelWarmerFactory
import circlet.android.domain.workspace.UserSession
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.domain.workspace.Workspaces
import circlet.android.domain.workspace.showWorkspacesMenu
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.arch.OfflineMode
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.utils.logging.logSlowUserTiming
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.devtools.longTimingEvents
import circlet.client.M2Ex
import circlet.client.api.ChatSettings
import circlet.client.api.M2
import circlet.client.api.impl.asM2
import circlet.platform.api.Mark
import circlet.platform.api.UserTiming
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging

import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.debounceDefault
import runtime.reactive.forEachLifetime
import runtime.reactive.merge

@StabilityInferred(parameters = 0)
class ContactListPresenter(
    view: ContactListContract.View,
    onChangeWorkspace: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    val context: Context
) : BasePresenter<ContactListContract.Action, ContactListContract.ViewModel>(
    view,
    onChangeWorkspace,
    OfflineMode(
        listOf(
            ContactListContract.ViewModel.Groups::class,
            ContactListContract.ViewModel.Contacts::class
        )
    )
) {

    /**
     * Created anew for each session in onSubscribe and set to null when the workspace endpoint
     * changes. It warms a group only after that group's reader list reports ready.
     */
    var channelWarmer: ChannelWarmer? = null
    /**
     * Latest group list built in onSubscribe. onAction reads it to resolve MarkContactAsRead by
     * title and to route LoadMore, so both see only the groups from the most recent readers
     * emission.
     */
    var groups: List<ContactListContract.Group> = listOf()

    /**
     * Filled by onWorkspaceAccess and read only when building the workspaces menu. It stays null
     * until onWorkspaceAccess has run.
     */
    val workspaces: PropertyImpl<Workspaces?> = PropertyImpl(null)
    val workspaceName = PropertyImpl<String?>(null)
    /**
     * Base URL of the last endpoint seen. A new session on the same endpoint keeps the cached
     * groups, while a different URL clears them.
     */
    var lastWorkspaceKey: String? = null
    /**
     * Mirrors workspacesProperty for as long as the onWorkspaceAccess lifetime lasts.
     */
    val knownWorkspaces: PropertyImpl<List<WorkspaceInfo>> = PropertyImpl(listOf())
    val sessionLifetimes = SequentialLifetimes(LifetimeSource())

    /**
     * Reads the bookmarks flag once, then registers a fresh Header view model on every non-null
     * organization value while lt lives.
     */
    private suspend fun showHeader(lt: Lifetime, session: UserSession) {
        val apiVersionsVm = session.workspace.apiVersions
        val showBookmarks = apiVersionsVm.isFeatureEnabled(M2.Flags.ChannelBookmarks)
        session.workspace.org.getOrganization().forEach(lt) { org ->
            // The organization property is null until the record is loaded.
            org ?: return@forEach
            registerViewModel(
                ContactListContract.ViewModel.Header(lt, org.name, org.logoId, session.imageLoader, showBookmarks)
            )
        }
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        activeWorkspaceAccess: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // One mark for the whole subscription. Each session's actualMark starts from it, so the
        // slow-timing log measures from subscribe to that session's first contacts.
        val subscribeTimeMark = UserTiming.startMark("ContactList: subscribing time")
        // Initial progress state with no group id and loading set to true, shown before any
        // workspace or session has emitted.
        registerViewModel(ContactListContract.ViewModel.ConnectivityViewProgress(null, true))
        // A new workspace access ends wsl, and a new session ends sl. Either one cancels every
        // nested subscription and the channel warmer created under it.
        activeWorkspaceAccess.forEachLifetime(lifetime) { wsl, workspaceAccess ->
            workspaceAccess?.shell?.sessionSource?.forEachLifetime(wsl) { sl, lts ->
                val workspaceAccessKey = workspaceAccess.shell.endpoint.baseUrl
                // Comparing endpoints means a session change within the same workspace keeps
                // groups and fragment cache. Switching to another base URL drops them before new
                // data arrives.
                if (workspaceAccessKey != lastWorkspaceKey) {
                    logger.info { "Workspace changed, clearing cache" }
                    channelWarmer = null
                    groups = listOf()
                    registerViewModel(ContactListContract.ViewModel.ClearFragmentCache)
                }
                lastWorkspaceKey = workspaceAccessKey

                // Recreated per session lifetime so warming work is cancelled with the session.
                channelWarmer = ChannelWarmerFactory.create(sl, backgroundContext)
                val session = lts.value
                val w = session.workspace
                // The header loads off the main flow, tied to the session lifetime, so subscribing
                // to groups does not wait for the organization record.
                sl.launch(backgroundContext) {
                    showHeader(sl, lts.value)
                }
                val imageLoader = session.imageLoader
                longTimingEvents?.startTiming("android-FromSubscribeToShowContacts")
                // Reset per session, then cleared after the first Contacts view model, so timing
                // is logged at most once per session.
                var actualMark: Mark? = subscribeTimeMark
                // Hidden groups are dropped. A null groups value leaves filteredGroups null, which
                // yields an empty Groups view model rather than skipping emission.
                w.chat.contactListVm.groupsVm.groups.forEachLifetime(sl) { ssl, contactGroups ->
                    val filteredGroups = contactGroups?.filter { !it.hidden }
                    // Readers are keyed by group id. A group with no entry in the map gets no
                    // Group object and no progress or contacts updates.
                    w.chat.contactListVm.readers.forEachLifetime(ssl) { chatLifetime, map ->
                        val updatedGroups = ArrayList<ContactListContract.Group>()
                        filteredGroups?.forEach { contactGroup ->
                            val readerList = map[contactGroup.id] ?: return@forEach
                            // The filter hash is appended so groups sharing an id but filtered
                            // differently get distinct keys. For example, id "g1" with hash 42
                            // becomes "g142".
                            val uniqK = contactGroup.filter.hashCode()
                            val group = ContactListContract.Group("${contactGroup.id}$uniqK", readerList, contactGroup)
                            updatedGroups.add(group)
                            // Recomputed whenever either flag changes. A group counts as loading
                            // while it is fetching or not yet ready, so isLoading false with ready
                            // false still reports loading.
                            listOf(readerList.isLoading, readerList.ready).merge().forEach(chatLifetime) {
                                val isLoading = readerList.isLoading.value || !readerList.ready.value
                                logger.info { "Contact list progress for group ${group.contactGroup.id}. Still loading: $isLoading" }
                                registerViewModel(
                                    ContactListContract.ViewModel.ConnectivityViewProgress(
                                        group.contactGroup.id,
                                        isLoading
                                    )
                                )
                            }
                        }
                        // Groups is re-registered on every settings flag change. The last argument
                        // is the negation of the current flag, and metrics are reported only when
                        // at least one group exists.
                        w.chat.contactListVm.settingsFlag.forEach(chatLifetime) { tabsHidden ->
                            registerViewModel(
                                ContactListContract.ViewModel.Groups(
                                    w.lifetime,
                                    imageLoader,
                                    updatedGroups,
                                    !w.chat.contactListVm.settingsFlag.value
                                )
                            )
                            if (updatedGroups.size > 0) {
                                val collapseValue = w.chat.contactListVm.collapseContacts.value
                                val contactsCount = updatedGroups.size
                                Metrics.reportChatListLoaded(
                                    contactsCount,
                                    session,
                                    collapseValue.isFullyCollapsed,
                                    collapseValue.isPartiallyCollapsed,
                                    !tabsHidden
                                )
                            }
                        }
                        // Published to onAction only after the per-group subscriptions above are
                        // set up for this readers emission.
                        groups = updatedGroups
                        Metrics.reportStartMessagesLoad()

                        val collapseContacts = w.chat.contactListVm.collapseContacts
                        // The profile setting comes back as a general property and is cast on the
                        // assumption it holds a Boolean.
                        @Suppress("UNCHECKED_CAST")
                        val dimMutedContacts = w.profileSettings.mutablePropertyFor(
                            ChatSettings.dimMutedContacts,
                            null
                        ) as MutableProperty<Boolean>
                        // Each group rebuilds its contacts when readiness, elements, collapse or
                        // dim settings change. The 100 debounce merges bursts into one rebuild,
                        // and each rebuild's readerLifetime ends the previous one's item models
                        // and warming.
                        for (group in updatedGroups) {
                            val readerList = group.readerList
                            listOf(
                                readerList.ready,
                                readerList.elements,
                                collapseContacts,
                                dimMutedContacts
                            ).merge()
                                .debounceDefault(100).forEachLifetime(chatLifetime) { readerLifetime, _ ->
                                    val isLoaded = readerList.ready.value
                                    val contacts = readerList.elements.value
                                    val collapseContacts = collapseContacts.value
                                    val dimMutedContacts = dimMutedContacts.value
                                    // Nothing is emitted for a group until its reader list is
                                    // ready, so partially loaded data never reaches the view.
                                    if (isLoaded) {
                                        Metrics.reportMessagesLoaded(session)
                                        channelWarmer?.warmGroup(
                                            readerLifetime,
                                            w.chat,
                                            group.contactGroup,
                                            contacts
                                        )

                                        val items: List<ContactListContract.ContactListItem> = contacts.map { record ->
                                            getContactListViewModel(
                                                readerLifetime,
                                                context,
                                                imageLoader,
                                                record,
                                                w.client.arenaManager,
                                                w.me.value,
                                                collapseContacts,
                                                w,
                                                dimMutedContacts
                                            )
                                        }
                                        val contactRecords = items.toMutableList()
                                        // trailing indicator while more contacts are being loaded
                                        if (readerList.isLoading.value && contactRecords.size > 0) {
                                            contactRecords.add(ContactListContract.ContactListItem.Loading(0))
                                        }

                                        // The index is the group's position in this emission's
                                        // list, which the group always belongs to.
                                        val contactsViewModel =
                                            ContactListContract.ViewModel.Contacts(
                                                group,
                                                updatedGroups.indexOf(group),
                                                contactRecords
                                            )
                                        actualMark?.let {
                                            UserTiming.logSlowUserTiming(
                                                it, "Complete subscription and send first contact list"
                                            )
                                        }
                                        actualMark = null
                                        // Skips registration if a newer emission has already ended
                                        // this lifetime while the items were being built.
                                        if (!readerLifetime.isTerminated) {
                                            registerViewModel(contactsViewModel)
                                        }
                                    }
                                }
                            // Sends HideProgress each time the group's isLoading becomes false,
                            // independent of the debounced contacts path.
                            readerList.isLoading.forEach(chatLifetime) {
                                if (!it) {
                                    registerViewModel(
                                        ContactListContract.ViewModel.HideProgress(group)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Caches the workspace container, server name and known workspaces for the menu action. No
     * view model is registered here.
     */
    override suspend fun onWorkspaceAccess(lifetime: Lifetime, workspaceAccess: ActiveWorkspaceAccess) {
        workspaces.value = workspaceAccess.workspaces
        workspaceName.value = workspaceAccess.shell?.configuration?.server

        workspaceAccess.workspaces.workspacesProperty.forEach(lifetime) { allWorkspaces ->
            knownWorkspaces.value = allWorkspaces
        }
        return Unit
    }

    suspend fun onAction(
        lifetime: Lifetime,
        session: UserSession,
        action: ContactListContract.Action
    ) {
        when (action) {
            ContactListContract.Action.MarkAllAsRead -> {
                session.workspace.chat.readAll()
            }
            is ContactListContract.Action.MarkContactAsRead -> {
                // An explicit group in the action wins. Otherwise the first current group whose
                // title matches is used, and with no match the action is silently dropped.
                val contactGroup = action.contactGroup
                    ?: groups.firstOrNull { it.contactGroup.title == action.contactName }?.contactGroup
                    ?: return
                session.workspace.client.api.asM2().readGroup(contactGroup.groupId)
            }
            is ContactListContract.Action.HideTab -> {
                // A HideTab without a group does nothing. Otherwise the channel for that group id
                // is muted.
                val contactGroup = action.contactGroup ?: return
                val client = session.workspace.client
                M2Ex(client.api.asM2()).setChannelMuted(contactGroup.id, true)
            }
            is ContactListContract.Action.LoadMore -> {
                // Matched by contact group id and filter against the current groups, so a LoadMore
                // for a group removed since is ignored.
                groups.firstOrNull {
                    it.contactGroup.id == action.group.contactGroup.id &&
                        it.contactGroup.filter == action.group.contactGroup.filter
                }?.loadMore()
            }
            is ContactListContract.Action.SelectTab -> {
                // Tab selection only reports a metric here.
                Metrics.reportSwitchToChatTab(session, action.tab)
            }
            ContactListContract.Action.ShowWorkspacesMenu -> {
                // Uses the values cached by onWorkspaceAccess, which may still be null or empty if
                // that has not run yet.
                showWorkspacesMenu(
                    lifetime,
                    context,
                    session.imageLoader,
                    workspaces.value,
                    knownWorkspaces.value,
                    workspaceName.value,
                )
            }
        }
    }

    /**
     * All actions are routed through onAction; navigation is not used for any of them.
     */
    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: ContactListContract.Action) {
        onAction(lifetime, session, action)
    }

    companion object : KLogging()
}
