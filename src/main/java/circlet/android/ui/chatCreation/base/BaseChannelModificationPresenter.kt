/*
 * Drives a two-step screen: first choosing chat participants, then editing channel info with an
 * optional uploaded icon. handleAction turns view actions into changes to the current step, the
 * filter text and the selected-contacts map, and reports each change to the view as a view model.
 * onSubscribe connects the reactive pipelines that rebuild the search list, the participant list,
 * the chips and the action-button state whenever contacts, the selection or the upload status
 * change. Subclasses decide what counts as a change, how changes are applied and how participants
 * are shown. onSubscribe must run first, because until it does, ApplyChanges and LoadMoreContacts
 * do nothing.
 */
package circlet.android.ui.chatCreation.base

import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.runInBackground
import circlet.android.runtime.toAndroidUiSource
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.attachments.AttachmentStatus
import circlet.android.runtime.utils.attachments.AttachmentUploader
import circlet.android.runtime.utils.attachments.AttachmentUploads
import circlet.android.runtime.utils.attachments.UploadingAttachment
import circlet.android.runtime.utils.attachments.UploadingAttachmentType
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chatCreation.createContactItem
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.contactList.ContactListContract
import circlet.batchSource.BatchSourceOverProvider
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.impl.createUploads
import circlet.m2.contacts.sources.createProfileSources
import circlet.m2.contacts.sources.createTeamSources
import circlet.m2.ui.ChatIcon
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.batchSource.XFilteredListStateOnBatchSourceAggregatorImpl
import runtime.batchSource.create
import circlet.gotoEverything.GotoItem
import runtime.batchSource.filteredListStateOnBatchSourceAggregator
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.debounce
import runtime.reactive.forEachLifetime
import runtime.reactive.merge
import runtime.reactive.whenTrue

/**
 * Owns the selection, search and icon-upload state, while the abstract members let each subclass
 * define what changes are and how they are applied.
 */
abstract class BaseChannelModificationPresenter(
    view: BaseChannelModificationContract.View,
    basePresenter: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    activity: FragmentActivity
) :
    BasePresenter<BaseChannelModificationContract.Action, BaseChannelModificationContract.ViewModel>(
        view,
        basePresenter
    ),
    BaseChannelModificationContract.Presenter {


    /**
     * Connected to the workspace upload service in onSubscribe and disconnected in unsubscribe, so
     * added attachments only upload between those two calls.
     */
    protected val attachmentUploader = AttachmentUploader(activity)

    /**
     * Set from the session in onSubscribe; while it is null, ApplyChanges is silently ignored.
     */
    protected var workspace: Workspace? = null

    /**
     * Built in onSubscribe; the safe call in LoadMoreContacts makes loading more a no-op before
     * then.
     */
    private var aggregator: XFilteredListStateOnBatchSourceAggregatorImpl<GotoItem>? = null

    /**
     * Guards against overlapping loadMore calls when the view requests more items repeatedly while
     * a load is running.
     */
    private var isLoadingMore: Boolean = false

    /**
     * Feeds the aggregator's filtering, so each new value triggers a new search.
     */
    private val filterTextProperty = PropertyImpl("")
    /**
     * Holds the filter text of the last published list, so the render loop can tell whether the
     * query changed and the list should scroll to the top.
     */
    private var lastFilterText = ""

    /**
     * Starts on participant selection; GoBack from this step leaves the screen.
     */
    private var currentStep = BaseChannelModificationContract.CurrentStep.PARTICIPANTS_SELECTION
    /**
     * Keyed by contact item id. The map is mutated in place, so every change must be followed by
     * fire(), or listeners never see it.
     */
    private val selectedContacts = PropertyImpl<MutableMap<kotlin.String, ContactListContract.ContactListItem.Data>>(mutableMapOf())

    protected abstract fun hasChanges(): Boolean

    /**
     * Applies the edited settings together with the selected participants.
     */
    protected abstract suspend fun applyChanges(
        workspace: Workspace,
        returnAction: BaseChannelModificationContract.Action.ApplyChanges,
        users: Map<kotlin.String, ContactListContract.ContactListItem.Data>
    )

    /**
     * Renders the current participants, the own profile first.
     */
    protected abstract fun renderParticipants(
        lifetime: Lifetime,
        list: ArrayList<ContactListContract.ContactListItem.Data>,
        myProfile: TD_MemberProfile,
        imageLoader: ImageLoader
    )

    override suspend fun handleAction(
        lifetime: Lifetime,
        userSession: UserSession,
        navigation: Navigation,
        action: BaseChannelModificationContract.Action
    ) {
        when (val result = action) {
            BaseChannelModificationContract.Action.LoadMoreContacts -> {
                // Returns early while a load is running. The finally block clears the flag even if
                // loadMore throws, so pagination cannot stay blocked.
                if (isLoadingMore) return
                isLoadingMore = true
                try {
                    aggregator?.loadMore()
                } finally {
                    isLoadingMore = false
                }
            }

            is BaseChannelModificationContract.Action.ChangeFilterText -> {
                // Stores the old text before replacing it, so the next render sees a difference.
                // Example: "a" becomes "an", lastFilterText is "a", the render compares "an" with
                // "a", scrolls up, then records "an".
                lastFilterText = filterTextProperty.value
                filterTextProperty.value = result.text
            }

            BaseChannelModificationContract.Action.OpenInfoSetupStep -> {
                currentStep = BaseChannelModificationContract.CurrentStep.INFO_CHANGING
                registerViewModel(BaseChannelModificationContract.ViewModel.CurrentMode(currentStep))
            }

            BaseChannelModificationContract.Action.OpenParticipantsSelectionStep -> {
                currentStep = BaseChannelModificationContract.CurrentStep.PARTICIPANTS_SELECTION
                registerViewModel(BaseChannelModificationContract.ViewModel.CurrentMode(currentStep))
            }

            is BaseChannelModificationContract.Action.ApplyChanges -> {
                // applyChanges receives the live selection map rather than a snapshot.
                workspace?.let {
                    applyChanges(it, result, selectedContacts.value)
                }
            }

            is BaseChannelModificationContract.Action.AddParticipant -> {
                // put with an existing id replaces the entry, so adding the same participant twice
                // keeps a single entry.
                selectedContacts.value.put(result.item.id, result.item)
                selectedContacts.fire()
            }

            is BaseChannelModificationContract.Action.GoBack -> {
                // From the info step, GoBack returns to participant selection; from participant
                // selection, it asks the view to leave the screen.
                when (currentStep) {
                    BaseChannelModificationContract.CurrentStep.INFO_CHANGING -> {
                        currentStep = BaseChannelModificationContract.CurrentStep.PARTICIPANTS_SELECTION
                        registerViewModel(BaseChannelModificationContract.ViewModel.CurrentMode(currentStep))
                    }

                    BaseChannelModificationContract.CurrentStep.PARTICIPANTS_SELECTION -> registerViewModel(
                        BaseChannelModificationContract.ViewModel.LeaveScreen
                    )
                }
            }

            is BaseChannelModificationContract.Action.RemoveParticipant -> {
                // Removing an id that is not present changes nothing, but fire() still triggers a
                // full re-render.
                selectedContacts.value.remove(result.item.id)
                selectedContacts.fire()
            }

            is BaseChannelModificationContract.Action.UploadIcon -> {
                // reset drops any earlier attachment, so only the latest image is uploaded, and
                // firstOrNull in onSubscribe picks it as the icon.
                attachmentUploader.reset()
                attachmentUploader.addAttachments(
                    listOf(
                        UploadingAttachment(
                            UploadingAttachmentType.IMAGE,
                            result.uri,
                            "icon"
                        )
                    ),
                    true
                )
            }
        }
    }

    /**
     * True when every attachment has uploaded, which includes the case of no attachments. Stays
     * false until the uploader first emits.
     */
    private val iconReady = PropertyImpl(false)

    protected abstract fun formatParticipantsTitle(count: Int): String

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        userSession: UserSession,
        navigate: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // The progress indicator stays visible until the first search list is published inside the
        // aggregator pipeline.
        registerViewModel(BaseChannelModificationContract.ViewModel.ConnectivityViewProgress(true))
        registerViewModel(BaseChannelModificationContract.ViewModel.CurrentMode(currentStep))
        registerViewModel(BaseChannelModificationContract.ViewModel.EnableActionButton(hasChanges()))
        registerViewModel(BaseChannelModificationContract.ViewModel.ScreenSettings(userSession.imageLoader))

        val workspace = userSession.workspace
        this.workspace = workspace

        // Relies on presenterContext already being set when onSubscribe runs; the !! throws
        // otherwise.
        attachmentUploader.connect2(
            lifetime, presenterContext!!, AttachmentUploads(workspace.client.apiService.createUploads(), workspace.workspaceKey, workspace.client)
        )

        // Example: with two attachments, one still uploading, done is false, so the icon progress
        // shows and the info-step button stays disabled. The avatar shows the first attachment's
        // uri, or null when the list is empty.
        attachmentUploader.attachmentsView.forEach(lifetime) { attachments ->
            var done = true
            for (it in attachments) {
                if (it.status != AttachmentStatus.UPLOADED) {
                    done = false
                }
            }
            val uri = attachments.firstOrNull()
            registerViewModel(BaseChannelModificationContract.ViewModel.Icon.Avatar(
                lifetime,
                userSession.imageLoader,
                null,
                uri?.attachment?.uri?.toString()
            ))
            registerViewModel(BaseChannelModificationContract.ViewModel.ShowIconProgress(!done))
            registerViewModel(BaseChannelModificationContract.ViewModel.CurrentMode(currentStep))
            iconReady.value = done
        }

        // On the info step, the button needs a finished upload. On participant selection, it needs
        // either subclass-reported changes or at least one selected contact.
        merge(selectedContacts, iconReady).forEachLifetime(lifetime) { _, _ ->
            if (currentStep == BaseChannelModificationContract.CurrentStep.INFO_CHANGING) {
                registerViewModel(BaseChannelModificationContract.ViewModel.EnableActionButton(iconReady.value))
            } else if (currentStep == BaseChannelModificationContract.CurrentStep.PARTICIPANTS_SELECTION) {
                registerViewModel(
                    BaseChannelModificationContract.ViewModel.EnableActionButton(
                        hasChanges() || selectedContacts.value.isNotEmpty()
                    )
                )
            }
        }

        // The aggregator calls this builder with an item lifetime and a matcher derived from
        // filterTextProperty. Team sources, when included, come before profile sources.
        val aggregator =
            filteredListStateOnBatchSourceAggregator<GotoItem>(lifetime, filterTextProperty) { itemLifetime, matcher ->
                val contactSources = createProfileSources(
                    itemLifetime,
                    workspace,
                    null
                )

                val teamsSources = if (shouldIncludeTeamSources()) {
                    createTeamSources(itemLifetime, workspace, null)
                } else {
                    emptyList()
                }

                create(itemLifetime, 30, (teamsSources + contactSources).map { provider ->
                    BatchSourceOverProvider(
                        provider = provider,
                        matcher = matcher,
                        lifetime = itemLifetime
                    )
                })
            }
        this.aggregator = aggregator

        // Built once at subscribe time, the own profile always heads the participant list. Its
        // selected field is null, which keeps it out of the chips.
        val profile = workspace.statusProperty.value
        val selfItem = ContactListContract.ContactListItem.Data(
            id = profile.id,
            key = profile.id,
            icon = ChatIcon.Member(profile),
            title = profile.getDisplayNameForLanguage(null),
            timestamp = null,
            description = "",
            tag = null,
            pinned = false,
            isMuted = false,
            isTeam = false,
            isGuest = profile.external ?: false,
            isCodeReview = false,
            isCompact = false,
            renderAsMenuItem = false,
            showUnreadBadge = false,
            unreadBadgeNumber = null,
            showTitleIcon = false,
            statusBadge = null,
            scheduledMessages = PropertyImpl(false).toAndroidUiSource(),
            selected = null,
            replyCount = 0,
            threadRepliesCounter = null,
            memberProfile = profile,
            chatContactRecord = null
        )

        // The pipeline is wired only after the aggregator is ready. Element changes and selection
        // changes are merged and debounced by 100 ms, so a burst of updates produces one render.
        aggregator.ready.whenTrue(lifetime) { l ->
            val source: Source<*> = selectedContacts
            merge<Any?>(aggregator.elements, source).debounce(100, presenterContext!!).forEach(l) {
                // An element is marked selected when selectedContacts contains its key, so list
                // checkmarks follow Add/RemoveParticipant.
                val contacts = aggregator.elements.value.map {
                    createContactItem(l, it, workspace.client.arena, workspace.statusProperty.value, selectedContacts.value.containsKey(it.key))
                }.toMutableList<ContactListContract.ContactListItem>()
                // A loading row is appended only when more items exist and the list is non-empty,
                // so an empty result shows no trailing spinner.
                if (aggregator.hasMore.value && contacts.isNotEmpty()) {
                    contacts.add(ContactListContract.ContactListItem.Loading(0))
                }

                registerViewModel(BaseChannelModificationContract.ViewModel.ConnectivityViewProgress(false))
                val shouldScrollUp = filterTextProperty.value != lastFilterText
                lastFilterText = filterTextProperty.value
                registerViewModel(BaseChannelModificationContract.ViewModel.SearchList(contacts, shouldScrollUp))

                val myProfile = workspace.statusProperty.value
                // Example: with two selected contacts, chatItems holds the own profile plus two
                // copies marked selected, so formatParticipantsTitle receives 3 and the chips show
                // 2.
                val chatItems = arrayListOf(selfItem).apply {
                    addAll(selectedContacts.value.values.toMutableList().map {
                        it.copy(selected = true)
                    })
                }
                registerViewModel(
                    BaseChannelModificationContract.ViewModel.Participants(
                        chatItems,
                        formatParticipantsTitle(chatItems.size)
                    )
                )

                registerViewModel(
                    BaseChannelModificationContract.ViewModel.SearchChips(
                        userSession.imageLoader,
                        l,
                        chatItems.filter { it.selected == true }
                    )
                )
                renderParticipants(l, chatItems, myProfile, userSession.imageLoader)
            }
            // Hides the list progress once the aggregator reports there is nothing more to load.
            aggregator.hasMore.forEach(l) {
                if (!it) {
                    registerViewModel(BaseChannelModificationContract.ViewModel.HideListProgress)
                }
            }
        }
    }

    /**
     * Whether team sources are searched in addition to member profiles.
     */
    protected abstract fun shouldIncludeTeamSources(): Boolean

    /**
     * The uploader is disconnected in the background before the base unsubscribe runs and calls
     * the callback.
     */
    override fun unsubscribe(onUnsubscribed: () -> Unit) {
        runInBackground {
            attachmentUploader.disconnect2()
            super.unsubscribe(onUnsubscribed)
        }
    }
}
