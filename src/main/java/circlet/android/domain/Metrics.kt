/*
 * Turns user actions in the app into product-metrics events recorded on a UserSession's metrics
 * component, and sends one performance telemetry report when the main thread freezes. Most methods
 * record a single event, filling its typed fields through a builder lambda. Three private fields
 * carry state between calls, so some calls must come in order. reportStartMessagesLoad must run
 * before reportMessagesLoaded. reportEditCodeReviewAction adds to a counter that
 * reportCodeReviewStats reads and then resets. reportOpenApp adds a Launch event only on its first
 * call while this object lives. reportOpenScreen(String) turns presenter class names into screen
 * events, and reportMainThreadFreeze works out the visible screen from the current activity and
 * its fragments.
 */
package circlet.android.domain

import android.os.Looper
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import circlet.android.app.ApplicationLifecycle
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.TelemetryReporter
import circlet.android.ui.channelMedia.ImagesFragment
import circlet.platform.metrics.Severity
import circlet.platform.metrics.setMessage
import circlet.platform.metrics.setName
import circlet.platform.metrics.product.events.MobileAppEvents
import circlet.platform.metrics.product.events.MobileAppEventsMessageMenuType
import circlet.platform.metrics.product.events.MobileScreenEvent
import java.util.concurrent.TimeUnit
import libraries.klogging.KLogging

object Metrics : KLogging() {
    /**
     * Start time in elapsedRealtime milliseconds for the load being timed; null means no load is
     * pending.
     */
    private var messagesLoadStartMillis: Long? = null
    /**
     * Cleared by the first reportOpenApp call, so Launch is recorded at most once while this
     * object lives.
     */
    private var firstLaunchPending: Boolean = true
    /**
     * Number of reportEditCodeReviewAction calls since the last reportCodeReviewStats call, or
     * since the object was created.
     */
    private var codeReviewEditCount = 0

    fun reportCodeReviewDiscussionAction(
        userSession: UserSession,
        action: MobileAppEvents.CodeReviewDiscussionInteraction.Action
    ) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.CodeReviewDiscussionInteraction) { builder ->
            builder.set(MobileAppEvents.CodeReviewDiscussionInteraction.action, action)
        }
    }

    fun reportEditCodeReviewAction(
        userSession: UserSession,
        modification: MobileAppEvents.CodeReviewModify.Modification
    ) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.CodeReviewModify) { builder ->
            builder.set(MobileAppEvents.CodeReviewModify.modification, modification)
        }
        // Counted after the event is recorded; reportCodeReviewStats sends this total as
        // interactionsCount.
        codeReviewEditCount++
    }

    fun reportCodeReviewAction(
        userSession: UserSession,
        action: MobileAppEvents.CodeReviewChangesInteraction.Action
    ) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.CodeReviewChangesInteraction) { builder ->
            builder.set(MobileAppEvents.CodeReviewChangesInteraction.action, action)
        }
    }

    fun reportCodeReviewStats(
        userSession: UserSession,
        interactionsTimeInSeconds: Int,
        changesCount: Int,
        codeViewedPercent: Int
    ) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.CodeReviewChangesStatistics) { params ->
            params.set(MobileAppEvents.CodeReviewChangesStatistics.duration, interactionsTimeInSeconds)
            params.set(MobileAppEvents.CodeReviewChangesStatistics.changesCount, changesCount)
            params.set(MobileAppEvents.CodeReviewChangesStatistics.codeViewedPercent, codeViewedPercent)
            // This method always reports landscape as unused; no parameter controls it.
            params.set(MobileAppEvents.CodeReviewChangesStatistics.landscapeUsed, false)
            // Sends the edit counter. For example, three reportEditCodeReviewAction calls before
            // this one send 3 here.
            params.set(MobileAppEvents.CodeReviewChangesStatistics.interactionsCount, codeReviewEditCount)
        }
        // Reset after recording, so the next stats event counts only edits made after this one.
        codeReviewEditCount = 0
    }

    fun reportCodeReviewSettingChange(userSession: UserSession, setting: MobileAppEvents.CodeReviewSettingsChanged.Setting) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.CodeReviewSettingsChanged) { builder ->
            builder.set(MobileAppEvents.CodeReviewSettingsChanged.setting, setting)
        }
    }

    //OPEN
    fun reportOpenApp(userSession: UserSession) {
        // For two calls the events are Launch and Open, then Open alone; Launch comes before Open
        // on the first call.
        if (firstLaunchPending) {
            userSession.metricsComponent.recordEvent(MobileAppEvents.Launch) {}
            firstLaunchPending = false
        }
        userSession.metricsComponent.recordEvent(MobileAppEvents.Open) {}
    }

    //REACTION BUTTON
    fun reportReactionButton(userSession: UserSession) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.ReactionButton) {}
    }

    //END REACTION BUTTON
    //START MESSAGES LOAD
    fun reportStartMessagesLoad() {
        // elapsedRealtime is monotonic and ignores wall-clock changes, so the duration stays
        // correct if the user changes the time. A second start before the load finishes overwrites
        // the first, and the timing restarts.
        messagesLoadStartMillis = SystemClock.elapsedRealtime()
    }

    fun reportMessagesLoaded(userSession: UserSession) {
        // Does nothing when no start is pending. This makes repeated calls report only once per
        // reportStartMessagesLoad.
        messagesLoadStartMillis?.let {
            // The success column is true only below 10,000 ms. For example, a start at 5,000 and a
            // load at 14,999 gives 9,999, which is true; a load at 15,000 gives false.
            val loadDuration = SystemClock.elapsedRealtime() - it
            userSession.metricsComponent.recordEvent(MobileAppEvents.MessagesLoaded) { builder ->
                builder.set(
                    MobileAppEvents.MessagesLoaded.successColumn,
                    loadDuration < TimeUnit.SECONDS.toMillis(10)
                )
            }
            // Cleared so a later call without a new start records nothing.
            messagesLoadStartMillis = null
        }
    }
    //END MESSAGES LOAD

    //START CHAT TABS
    fun reportSwitchToChatTab(userSession: UserSession, tab: String) {
        // tab must be a decimal number string; toLong throws NumberFormatException for anything
        // else, such as an empty string.
        userSession.metricsComponent.recordEvent(MobileAppEvents.SwitchToChatTab) { builder ->
            builder.set(MobileAppEvents.SwitchToChatTab.tabId, tab.toLong())
        }
    }
    //END CHAT TABS

    //START ATTACHMENT
    fun reportAddAttachmentBegin(userSession: UserSession) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.AddAttachmentBegin) {}
    }
    //END ATTACHMENT

    //START REACTION
    fun reportAddNewReaction(userSession: UserSession) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.AddNewReactionButton) {}
    }
    //END REACTION

    //START OPEN MESSAGE MENU
    fun reportOpenMessageMenu(userSession: UserSession) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.OpenMessageMenu) {}
    }
    //END OPEN MESSAGE MENU

    //START PRESS MESSAGE MENU ITEM
    fun reportPressMessageMenuItem(userSession: UserSession, menuItem: MobileAppEventsMessageMenuType) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.PressMessageMenuItem) { builder ->
            builder.set(MobileAppEvents.PressMessageMenuItem.menu, menuItem)
        }
    }
    //END PRESS MESSAGE MENU ITEM

    //START TODO
    fun reportAddTodo(userSession: UserSession, source: MobileAppEvents.AddToDo.Source) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.AddToDo) { builder ->
            builder.set(MobileAppEvents.AddToDo.todoSourceColumn, source)
        }
    }

    fun reportDeleteTodo(userSession: UserSession) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.DeleteToDo) {}
    }

    fun reportCompleteTodo(userSession: UserSession) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.CompleteToDo) {}
    }
    //END TODO

    //START CHAT LIST LOADED
    fun reportChatListLoaded(
        numberOfTabs: Int,
        userSession: UserSession,
        compactAll: Boolean,
        compactPinned: Boolean,
        labelsEnabled: Boolean
    ) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.ChatListLoaded) { builder ->
            builder.set(MobileAppEvents.ChatListLoaded.compactAllColumn, compactAll)
            builder.set(MobileAppEvents.ChatListLoaded.compactPinnedColumn, compactPinned)
            builder.set(MobileAppEvents.ChatListLoaded.labelsEnabledColumn, labelsEnabled)
            // The tab-count column takes a Long, so the Int count is widened here.
            builder.set(MobileAppEvents.ChatListLoaded.numberOfTabsColumn, numberOfTabs.toLong())
        }
    }

    //END CHAT LIST LOADED
    fun reportContextMenuOnChat(userSession: UserSession) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.ContextMenuOnChat) {}
    }

    fun reportInAppUpdates(userSession: UserSession) {
        userSession.metricsComponent.report(MobileAppEvents.InAppUpdates)
    }

    //START OPEN SCREEN
    fun reportOpenScreen(userSession: UserSession, screen: MobileScreenEvent) {
        userSession.metricsComponent.recordEvent(MobileAppEvents.OpenScreen) { builder ->
            builder.set(MobileAppEvents.OpenScreen.screenName, screen)
        }
    }

    fun reportOpenScreen(userSession: UserSession, presenterName: String) {
        with(
            when (presenterName) {
                "ContactListPresenter" -> MobileScreenEvent.Chats
                "GotoOnMainScreenPresenter" -> MobileScreenEvent.Goto
                "NewChannelPresenter",
                "NewConversationPresenter",
                "NewDmPresenter" -> MobileScreenEvent.NewChatStep2
                "ChannelInfoPresenter" -> MobileScreenEvent.ChatInfo
                "ChannelSubscribersPresenter" -> MobileScreenEvent.ChatParticipants
                "PinnedMessagesPresenter" -> MobileScreenEvent.PinnedMessages
                "ChannelMediaParentPresenter" -> MobileScreenEvent.SharedMedia
                "ImageGalleryPresenter" -> MobileScreenEvent.ImageViewer
                "ProfilePresenter" -> MobileScreenEvent.UserProfile
                "AlterAbsencePresenter" -> MobileScreenEvent.Absence
                "TodoPresenter" -> MobileScreenEvent.TodoList
                "TodoCreationPresenter" -> MobileScreenEvent.EditTodo
                "IssueListPresenter" -> MobileScreenEvent.IssueList
                "DashboardPresenter" -> MobileScreenEvent.LegacyDashboard
                "ProjectDashboardPresenter" -> MobileScreenEvent.ProjectDashboard
                "ChecklistPresenter" -> MobileScreenEvent.Checklist
                "TextDocumentPresenter" -> MobileScreenEvent.TextDocument
                "MeetingPresenter" -> MobileScreenEvent.MeetingDetails
                "PreferencesPresenter" -> MobileScreenEvent.Settings
                "DocumentsPresenter" -> MobileScreenEvent.ProjectDocumentsFolders
                "MentionsPresenter" -> MobileScreenEvent.AllMentions
                "BoardPresenter" -> MobileScreenEvent.Board
                "BoardSelectionPresenter" -> MobileScreenEvent.BoardList
                "SprintSelectionPresenter" -> MobileScreenEvent.SprintList
                "IssueFilterListPresenter" -> MobileScreenEvent.IssueFilterList
                "IssueFilterValueSelectionPresenter",
                "IssueFilterValueCustomSelectionPresenter" -> MobileScreenEvent.IssueFilterValue
                "ProjectSelectionPresenter" -> MobileScreenEvent.ProjectSelection
                "RepositorySelectionPresenter" -> MobileScreenEvent.RepositoryList
                "FileTreePresenter" -> MobileScreenEvent.RepositoryFileList
                "CommitListPresenter" -> MobileScreenEvent.RepositoryCommitList
                "BranchListPresenter" -> MobileScreenEvent.RepositoryBranchList
                "EmojiSelectorPresenter" -> MobileScreenEvent.ReactionPicker
                "EmojiReactorPresenter" -> MobileScreenEvent.ReactorList
                "PollAddOptionPresenter" -> MobileScreenEvent.PollAddOption
                "PollResultsPresenter" -> MobileScreenEvent.PollResults
                "ProjectDashboardSettingsPresenter" -> MobileScreenEvent.ProjectDashboardSettings
                "EditChannelInfoPresenter" -> MobileScreenEvent.EditChatInfo
                "InviteMembersPresenter" -> MobileScreenEvent.ChatInviteMembers
                "ChannelNotificationsPresenter" -> MobileScreenEvent.ChatNotificationSettings
                "BlogsPresenter" -> MobileScreenEvent.BlogPost
                "ScheduledMessagesPresenter" -> MobileScreenEvent.PostponedMessageList
                "CodeReviewListPresenter" -> MobileScreenEvent.CodeReviewsList
                "MergeRequestCommitSelectionPresenter" -> MobileScreenEvent.CodeReviewCommits
                "MergeOptionsPresenter" -> MobileScreenEvent.MergeOptions
                "ReviewerSelectionPresenter" -> MobileScreenEvent.CodeReviewReviewers
                "TeamPresenter" -> MobileScreenEvent.Team
                "ChatPresenter",
                "RepositoryScreenPresenter",
                "FoldersDocumentsPresenter",
                "AllDocumentsPresenter",
                "PollCreationPresenter",
                "CodeBlockPresenter",
                "CodeReviewShellPresenter",
                "MergeRequestDetailsPresenter",
                "MergeRequestChangesPresenter",
                "EditIssuePresenter",
                "BaseChannelMediaPresenter",
                ImagesFragment.ChannelImagesPresenter::class.java.simpleName -> null
                else -> {
                    // Unmapped presenters still produce an event, as Unknown, so new screens are
                    // counted before they get their own mapping.
                    logger.trace { "$presenterName is not mapped to MobileScreenEvent" }
                    MobileScreenEvent.Unknown
                }
            }
        ) {
            // A null result from the mapping, from the explicit skip list, ends the call without
            // recording anything.
            if (this == null) return@with
            userSession.metricsComponent.recordEvent(MobileAppEvents.OpenScreen) { builder ->
                builder.set(MobileAppEvents.OpenScreen.screenName, this@with)
            }
        }
    }

    //END OPEN SCREEN

    fun reportMainThreadFreeze(telemetryReporter: TelemetryReporter) {
        // Builds the screen label. A non-AppCompat activity gives just its simple class name. An
        // AppCompat activity gives ActivityName_FragmentName, where the fragment is the first
        // top-level fragment that has child fragments. If no such fragment exists, or a
        // NavHostFragment has no visible child, the label is ActivityName_Unknown. With no current
        // activity the whole label is Unknown.
        val currentScreenName = ApplicationLifecycle.currentActivity?.let { activity ->
            if (activity !is AppCompatActivity) return@let activity.javaClass.simpleName

            activity.javaClass.simpleName + "_" +
                    (activity.supportFragmentManager.let { fragmentManager ->
                        fragmentManager.fragments.firstOrNull { it.childFragmentManager.fragments.isNotEmpty() }?.let { fragment ->
                            if (fragment !is NavHostFragment) return@let fragment // detect sub-screens
                            // A NavHostFragment holds its destinations as child fragments, so its
                            // first visible child is the screen being shown, not the host.
                            fragment.childFragmentManager.fragments.firstOrNull { it.isVisible }
                        }
                    }?.javaClass?.simpleName ?: "Unknown")
        } ?: "Unknown"

        // Index 0 is the top frame of the main thread's stack at the moment of this call, which is
        // where that thread is currently running. getOrNull returns null for an empty stack
        // instead of throwing.
        val mainThreadStackTrace = Looper.getMainLooper().thread.stackTrace?.getOrNull(0)
        // With no frame available, nothing is reported.
        mainThreadStackTrace?.let {
            val caller = "${it.className}.${it.methodName}"
            telemetryReporter.mobilePerf {
                setName("app-freeze")
                // The message has the form "screen : ClassName.methodName". Each call adds a count
                // metric of 1, so freezes can be summed per screen and caller.
                setMessage("$currentScreenName : $caller")
                addMetric("count", 1L, Severity.NONE)
            }
        }
    }
}
