/*
 * Drives the channel info screen. After the view subscribes, it opens the chat by chatId. On a
 * successful fetch it wires observers and effects that turn the chat handle's header, content,
 * permissions, pinned messages and notification settings into ViewModel states. Everything runs
 * under the subscription lifetime, so the observers stop with it. chatHandle, settings and
 * sharedHeader are filled only inside the fetched branch, so actions that use them depend on the
 * fetch having completed. A progress state is shown at the start and cleared once the header flag
 * and the notifications flag are both true.
 */
package circlet.android.ui.chatInfo

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.domain.chats.ChatHandle
import circlet.android.domain.chats.ChatHandleFetch
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract
import circlet.client.api.ChannelAction
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelLocation
import circlet.client.api.ChatRecordArena
import circlet.client.api.M2PrivateConversationChannelContent
import circlet.client.api.Navigator
import circlet.client.api.NotificationFilter
import circlet.client.api.impl.asM2
import circlet.client.api.participantNames
import circlet.code.CodeReviewHeaderVMExt
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewState
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.code.api.MergeRequestRecord
import circlet.common.permissions.AddMembersOrTeamsToChannel
import circlet.m2.ParticipantsProfilesSourceProvider
import circlet.m2.channel.M2PinnedMessagesLoader
import circlet.m2.contacts2.contactIcon
import circlet.m2.extensions.getDescription
import circlet.m2.headers.new_.SharedChannelHeaderVMExt
import circlet.m2.headers.new_.confirmLeaving
import circlet.m2.permissions.ChannelActionStatus
import circlet.m2.ui.isPrivate
import circlet.planning.M2ChannelIssueInfo
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.settings.SettingsVM
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchCoroutine
import runtime.batch.BatchInfo
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitTrue
import runtime.reactive.combineLatest
import runtime.reactive.effect
import runtime.reactive.filter
import runtime.reactive.forEachLifetime
import runtime.reactive.merge
import runtime.routing.Location
import runtime.routing.LocationParameters
import runtime.routing.singleParameter

class ChannelInfoPresenter(
    private val channelId: String,
    private val chatId: String,
    view: ChannelInfoContract.View,
    navigationHolder: (
    UserSession,
    MutableProperty<ActiveWorkspaceAccess?>
) -> Navigation,
    private val fragment: ChannelInfoFragment
) : BasePresenter<ChannelInfoContract.Action, ChannelInfoContract.ViewModel>(view, navigationHolder, null), ChannelInfoContract.Presenter {

    /**
     * Taken from the header VM once the chat is fetched. While it is null, every subscription
     * change in onAction is skipped.
     */
    private var settings: SettingsVM? = null
    /**
     * Assigned only in the Fetched branch. Reading it earlier, for example from a favourites
     * action, throws because it is lateinit.
     */
    private lateinit var chatHandle: ChatHandle
    /**
     * Set only when the header ext is a SharedChannelHeaderVMExt. While it is null, archive,
     * unarchive and delete call nothing.
     */
    private var sharedHeader: SharedChannelHeaderVMExt? = null

    /**
     * Follows the confirmLeaving flag of the header ext. When it is true, unsubscribing first asks
     * the view for confirmation instead of changing settings.
     */
    private val leavingConfirmation = PropertyImpl(false)
    /**
     * Set true after the first Header state is published.
     */
    private val headerReady = PropertyImpl(false)
    /**
     * Set true after the first Notifications state is published, which happens only when the
     * header has settings.
     */
    private val notificationsReady =
        PropertyImpl(false)

    /**
     * With loading off it publishes NoChannelMedia and makes no request. Otherwise it publishes a
     * null count, lists channel attachments with BatchInfo(null, 0) and uses only the offset of
     * the response as the count, falling back to 0 when the offset is null.
     */
    private suspend fun getChannelMediaCount(client: KCircletClient, shouldLoad: Boolean) {
        if (!shouldLoad) {
            registerViewModel(ChannelInfoContract.ViewModel.NoChannelMedia)
            return
        }
        registerViewModel(ChannelInfoContract.ViewModel.ChannelMediaCount(null))
        val count = client.apiService.asM2().listChannelAttachments(
            ChannelIdentifier.Id(channelId),
            BatchInfo(null, 0)
        ).offset ?: 0
        registerViewModel(ChannelInfoContract.ViewModel.ChannelMediaCount(count))
    }

    /**
     * Shows progress and reacts to each fetch state of the opened chat. InProgress is ignored,
     * Failed finishes the screen, and Fetched starts all the observers below on the presenter
     * context.
     */
    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        workspace: UserSession,
        workspaceManager: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        registerViewModel(ChannelInfoContract.ViewModel.ConnectivityViewProgress(true))
        workspace.chatsAccess
            .openChat(chatId, lifetime, null)
            .fetchState
            .subscribe({ chatHandleFetch ->
                when (chatHandleFetch) {
                    is ChatHandleFetch.InProgress -> Unit
                    is ChatHandleFetch.Failed -> registerViewModel(ChannelInfoContract.ViewModel.Finish)
                    is ChatHandleFetch.Fetched -> {
                        // Keeps the outer subscription lifetime under a separate name, because
                        // inside effect blocks the receiver's own lifetime property shadows it.
                        val ld = lifetime
                        // presenterContext is force-unwrapped here and in the nested launches, so
                        // it must be set before a fetch completes.
                        lifetime.launch(presenterContext!!) {
                            this@ChannelInfoPresenter.chatHandle = chatHandleFetch.handle
                            // Every new header ext value launches a separate media count coroutine
                            // under ld.
                            chatHandle
                                .channel
                                .header
                                .ext
                                .observe({ ex ->
                                    launchCoroutine(ld, presenterContext!!) {
                                        val client = workspace.workspace.client
                                        val shouldLoadVideos = ex?.isMuted ?: false
                                        getChannelMediaCount(client, shouldLoadVideos)
                                    }
                                }, ld)
                            // forEachLifetime gives each contactInfo value its own lifetime ln, so
                            // the pinned messages loader and its observer end when contactInfo
                            // changes. An enabled contact loads pinned messages, and a null or
                            // disabled one hides them.
                            chatHandle
                                .channel
                                .contactInfo
                                .forEachLifetime(ld) { ln, contactInfo ->
                                    if (contactInfo != null && contactInfo.isEnabled) {
                                        launchCoroutine(ln, presenterContext!!) {
                                            val client = workspace.workspace.client
                                            val arenaManager = workspace.workspace.client.arenaManager
                                            // The Ref id is the channel id, and its key is
                                            // ChatRecordArena.prefix followed by that id, for
                                            // example the prefix plus abc for channel abc.
                                            val pinnedMessagesLoader = M2PinnedMessagesLoader(
                                                Ref(channelId, "${ChatRecordArena.prefix}$channelId", arenaManager),
                                                client,
                                                ln
                                            )
                                            // Suspends until the loader reports it has loaded, so
                                            // no count is published before the first load.
                                            pinnedMessagesLoader.loaded.awaitTrue(ln)
                                            // A null pinned value or a null message list is
                                            // counted as 0.
                                            pinnedMessagesLoader.pinnedMessages.observe({ pinned ->
                                                val messagesCount = pinned?.messages?.size ?: 0
                                                registerViewModel(ChannelInfoContract.ViewModel.PinnedMessages(messagesCount))
                                            }, ln)
                                        }
                                    } else {
                                        registerViewModel(ChannelInfoContract.ViewModel.HidePinnedMessages)
                                    }
                                }

                            // The progress is hidden only once both the header and the notification settings are shown.
                            listOf(headerReady, notificationsReady)
                                .merge()
                                .filter { headerReady.value && notificationsReady.value }
                                .observe({
                                    // merge emits on a write to either flag, and the filter passes
                                    // only when both are true, so any later true write republishes
                                    // this state.
                                    registerViewModel(ChannelInfoContract.ViewModel.ConnectivityViewProgress(false))
                                }, ld)

                            val imageLoader = workspace.imageLoader
                            // The parser is bound to ld and to the fragment's context.
                            // requireContext throws if the fragment is not attached when the chat
                            // arrives.
                            val markdownParser = MarkdownParser(
                                ld,
                                fragment.requireContext(),
                                navigation,
                                imageLoader = imageLoader
                            )

                            // Re-runs when any value it reads changes, and rebuilds the header
                            // states each time. Nested effects and the Header state use
                            // this.lifetime, the lifetime of the current run, instead of ld.
                            effect(ld) {
                                val contentInfo = read(chatHandle.contentInfo)
                                val header = chatHandle.channel.header

                                val ext = read(header.ext)

                                // True for any ext that is not a SharedChannelHeaderVMExt,
                                // including a null ext.
                                val isChannel = ext !is SharedChannelHeaderVMExt

                                effect(this.lifetime) {
                                    val participantProfilesSource =
                                        read(header.participantsProfilesSource)
                                    // With the mrc flag off, a code review header counts only the
                                    // participants with the Reviewer role, so two reviewers and
                                    // one author give ReviewersCount(2). For other headers, a
                                    // participants source yields SubscribersCount, skipped while
                                    // its count is null, and a missing source yields
                                    // NoSubscribers.
                                    if (ext is CodeReviewHeaderVMExt && !LocalFeatureFlags.mrc) {
                                        val contentFeed =
                                            read(ext.content)
                                        val participants =
                                            contentFeed?.participants?.resolve()?.participants.orEmpty()
                                        val reviewers =
                                            participants
                                                .filter { it.role == CodeReviewParticipantRole.Reviewer }
                                        val reviewersCount = reviewers.size
                                        registerViewModel(ChannelInfoContract.ViewModel.ReviewersCount(reviewersCount))
                                    } else {
                                        if (participantProfilesSource != null) {
                                            val subscribersCount =
                                                read(participantProfilesSource.subscribersCount)
                                            subscribersCount
                                                ?.let {
                                                    registerViewModel(ChannelInfoContract.ViewModel.SubscribersCount(it))
                                                }
                                        } else {
                                            registerViewModel(ChannelInfoContract.ViewModel.NoSubscribers)
                                        }
                                    }
                                }

                                // Only in this branch is ext a SharedChannelHeaderVMExt, so only
                                // here is it stored in sharedHeader and its canEdit read. All
                                // other chats get false.
                                val usesUnreadsSubscriptions =
                                    if (!isChannel) {
                                        sharedHeader = ext
                                        read(ext.canEdit)
                                    } else false
                                // Shared channels take their icon from the ext, and other chats
                                // build it from the contact details.
                                val icon =
                                    if (!isChannel)
                                        read(ext.icon)
                                    else
                                        chatHandle.contact.details.contactIcon()

                                // Times the markdown conversion under the mark
                                // ChatInfo_toMarkdown. The finally block reports the mark even if
                                // parsing throws.
                                val mark = UserTiming.startMark("ChatInfo_toMarkdown")
                                val description = try {
                                    // A private conversation shows its members' names, other
                                    // content uses getDescription, and null content is parsed as
                                    // an empty string.
                                    markdownParser.parseMarkdown(
                                        when (contentInfo) {
                                            is M2PrivateConversationChannelContent ->
                                                contentInfo.members.participantNames(chatHandle.contactInfoContext)
                                            else ->
                                                contentInfo?.let { getDescription(it, chatHandle.contactInfoContext.me) }
                                        } ?: ""
                                    )
                                } finally {
                                    UserTiming.report(mark, "")
                                }

                                val endpoint = workspace.endpoint
                                // Rebuilds the menu when the contact record or canLoadFirst
                                // changes. A blank record key gives a null share link. Otherwise
                                // the link is the contact's chat location with
                                // channelInfoTab=participants added to its parameters, made
                                // absolute against the endpoint's base URL. Inside the lambda,
                                // channelId is the record key and shadows the constructor field.
                                effect(this.lifetime) {
                                    val record = read(header.contact)
                                    val url = record.key.takeIf { it.isNotBlank() }?.let { channelId ->
                                        val location = Navigator.chats().forContact(channelId)
                                        val parameters = LocationParameters(location.locationParameters.parameters +
                                            singleParameter("channelInfoTab", "participants").parameters)
                                        Location.absoluteHref(
                                            ChannelLocation(location.url, parameters, location.label),
                                            endpoint.baseUrl
                                        )
                                    }
                                    val title = chatHandle.contact.details.displayName(chatHandle.contactInfoContext)
                                    val pinned = record.pinned
                                    val canLoadFirst = read(chatHandle.canLoadFirst)
                                    registerViewModel(
                                        ChannelInfoContract.ViewModel.Menu(
                                            title,
                                            url,
                                            pinned,
                                            usesUnreadsSubscriptions,
                                            canLoadFirst,
                                            isChannel
                                        )
                                    )
                                }

                                // Inviting needs both the global AddMembersOrTeamsToChannel right
                                // and a Permitted result for AddParticipants. A null channelVm or
                                // null permissions makes the comparison false, and nothing is
                                // published then.
                                val allowedByCheckPermission =
                                    track(workspace.workspace.permissions.hasGlobalRight(AddMembersOrTeamsToChannel))
                                val canAddparticipants = allowedByCheckPermission && header.channelVm
                                    ?.permissions
                                    ?.let { permission -> read(permission) }
                                    ?.checkPermission(ChannelAction.AddParticipants, false) == ChannelActionStatus.Permitted
                                if (canAddparticipants) {
                                    val title = chatHandle.contact.details.displayName(chatHandle.contactInfoContext)
                                    registerViewModel(ChannelInfoContract.ViewModel.EnableInviteMenu(title))
                                }

                                // Publishes the header with me read once from its current value,
                                // so a later change of the profile alone does not rebuild this
                                // state.
                                registerViewModel(
                                    ChannelInfoContract.ViewModel.Header(
                                        lifetime = this.lifetime,
                                        name = chatHandle.contact.details.displayName(chatHandle.contactInfoContext),
                                        description = description,
                                        parser = markdownParser,
                                        chatIcon = icon,
                                        canEdit = usesUnreadsSubscriptions,
                                        isPrivateChannel = icon.isPrivate,
                                        imageLoader = imageLoader,
                                        me = workspace.workspace
                                            .me.value
                                    )
                                )

                                // Set only after the Header state is published, so the progress
                                // cannot clear before the header exists.
                                headerReady.value = true
                            }

                            val headerVm = chatHandle.headerVm
                            val settings = headerVm.settings
                            this@ChannelInfoPresenter.settings = settings
                            // Reads confirmLeaving from the current ext of headerVm each time that
                            // ext changes.
                            effect(ld) {
                                val ext = read(headerVm.ext)

                                val confirm = ext.confirmLeaving()

                                leavingConfirmation.value = read(confirm)
                            }
                            // When the header has settings, each combination of header ext and
                            // effective preferences recomputes the notification text. A MUTE
                            // filter takes the first string resource and any other filter the
                            // second. A filter named MENTIONS, when not muted, also appends a
                            // comma and a third resource.
                            settings?.let {
                                combineLatest(chatHandle.channel.header.ext, it.effectivePreferences)
                                    .forEachLifetime(ld) { _, (ext, preference) ->
                                        val actualPreference =
                                            preference
                                        val isMuted = actualPreference.filter == NotificationFilter.MUTE
                                        val subscribedToText =
                                            if (isMuted) {
                                                fragment.getString(2131951778)
                                            } else {
                                                fragment.getString(2131951779)
                                            }
                                        val subscribed = if (!isMuted && actualPreference.filter.name == "MENTIONS") {
                                            subscribedToText + ", " + fragment.getString(2131951777)
                                        } else {
                                            subscribedToText
                                        }

                                        // A null ext, or one whose isDefault is true, exposes the
                                        // subscribed flag. Any other ext is published as
                                        // Unsubscribable.
                                        val action = if (ext?.isDefault ?: true) {
                                            ChannelInfoContract.ViewModel.Subscription(actualPreference.subscribed)
                                        } else {
                                            ChannelInfoContract.ViewModel.Unsubscribable
                                        }

                                        registerViewModel(action)
                                        registerViewModel(ChannelInfoContract.ViewModel.Notifications(subscribed))
                                        // This is written inside the settings block, so without
                                        // settings the flag never turns true.
                                        notificationsReady.value = true
                                    }
                            }

                            // Read once from the current content value and not observed. Content
                            // that is not M2ChannelIssueInfo publishes IssueInfo with both ids
                            // null.
                            val issue =
                                (chatHandle.contentInfo.value as? M2ChannelIssueInfo)
                                    ?.let { it.issue.resolve() }

                            if (issue != null) {
                                registerViewModel(
                                    ChannelInfoContract.ViewModel.IssueInfo(
                                        issueId = issue.id,
                                        projectId = issue.projectRef?.id
                                    )
                                )
                            } else {
                                registerViewModel(
                                    ChannelInfoContract.ViewModel.IssueInfo(
                                        issueId = null,
                                        projectId = null
                                    )
                                )
                            }

                            // With the mrc flag on and the channel type review, the review is
                            // resolved once from the current header content. isOpen holds only for
                            // the Opened state, and a missing review gives false for both flags.
                            // Every other chat gets an info with null ids and false flags.
                            if (LocalFeatureFlags.mrc && chatHandle.contact.channelType == "review") {
                                val review =
                                    (chatHandle.headerVm.content.value as? M2ChannelContentCodeReviewFeed)?.codeReview?.resolve()
                                val isMergeRequest = review is MergeRequestRecord
                                registerViewModel(
                                    ChannelInfoContract.ViewModel.CodeReviewDetailsInfo(
                                        channelId = chatHandle.contact.key,
                                        isMergeRequest = isMergeRequest,
                                        review = review,
                                        isOpen = review?.state == CodeReviewState.Opened
                                    )
                                )
                            } else {
                                registerViewModel(
                                    ChannelInfoContract.ViewModel.CodeReviewDetailsInfo(
                                        channelId = null,
                                        isMergeRequest = false,
                                        review = null,
                                        isOpen = false
                                    )
                                )
                            }

                            // Any true value of the handle's sending flag publishes
                            // FinishAndGoToTheRootScreen.
                            chatHandle.sending.forEachLifetime(ld) { _, value ->
                                if (value) registerViewModel(ChannelInfoContract.ViewModel.FinishAndGoToTheRootScreen)
                            }
                        }
                    }
                }
            }, lifetime)
    }

    /**
     * Subscribing changes settings directly. Unsubscribing first asks for confirmation when
     * leavingConfirmation is true, and ConfirmedLeaving then applies it. Every settings call is
     * skipped while settings is null.
     */
    private suspend fun onAction(action: ChannelInfoContract.Action, navigation: Navigation) {
        when (action) {
            is ChannelInfoContract.Action.ChangeSubscription -> {
                if (action.subscribe) {
                    settings?.alterSetting(action.subscribe)
                } else {
                    if (leavingConfirmation.value) {
                        registerViewModel(ChannelInfoContract.ViewModel.LeavingConfirmation)
                    } else {
                        settings?.alterSetting(action.subscribe)
                    }
                }
            }

            is ChannelInfoContract.Action.ConfirmedLeaving -> {
                settings?.alterSetting(false)
            }

            is ChannelInfoContract.Action.AddToFavorites -> chatHandle.favoriteChat()
            is ChannelInfoContract.Action.RemoveFromFavorites -> chatHandle.favoriteChat()

            is ChannelInfoContract.Action.ArchiveChannel -> {
                // The toast is published even when sharedHeader is null and no archive call was
                // made. The same holds for unarchive.
                sharedHeader?.archive()
                registerViewModel(ChannelInfoContract.ViewModel.ShowToast(2131951782))
            }
            is ChannelInfoContract.Action.UnArchiveChannel -> {
                sharedHeader?.unarchive()
                registerViewModel(ChannelInfoContract.ViewModel.ShowToast(2131951783))
            }
            is ChannelInfoContract.Action.DeleteChannel -> {
                // Publishes nothing itself, and does nothing while sharedHeader is null.
                sharedHeader?.delete()
            }
            is ChannelInfoContract.Action.OpenCodeReviewDetails -> {
                // The details tab of the review shell for this channel, as ClickDispatcher kind 17 opens it.
                action.info.channelId?.let { channelId ->
                    navigation.openScreen(
                        NavigationScreen.CodeReviewWithChannelId(channelId, null, CodeReviewShellContract.TabToOpen.DETAILS)
                    )
                }
            }
            is ChannelInfoContract.Action.OpenIssue -> {
                // The issue is opened by the ids carried in the action, which are non-null by
                // type.
                navigation.openScreen(NavigationScreen.IssueById(action.issueId, action.projectId))
            }
        }
    }

    /**
     * Ignores the lifetime and workspace it is given and forwards the action with the current
     * navigation.
     */
    override suspend fun handleAction(
        lifetime: Lifetime, workspace: UserSession, navigation: Navigation, action: ChannelInfoContract.Action
    ) {
        onAction(action, navigation)
    }
}
