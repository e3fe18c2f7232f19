/*
 * Declares the mobile metrics group as a singleton MetricsEventGroup named Mobile, with each event
 * nested inside it as a singleton MetricsEvent. Each event passes this group object, a kebab-case
 * id and a description to its constructor. Events that carry data create typed columns in their
 * bodies through enumColumn, longColumn, booleanColumn, intColumn and classNameColumn, each given
 * a column name and a description. Enum columns are tied to an enum class by its KClass; that
 * class is nested beside the column or named from outside this file. Being Kotlin objects, the
 * events and their columns are created on first access.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

/**
 * Every event below passes this object as its group, so all of them belong to the group named
 * Mobile.
 */
object MobileAppEvents : MetricsEventGroup(
    name = "Mobile",
    description = "Events related to the mobile apps"
) {
    /**
     * Launch and Open carry no columns, so only their ids tell a cold start apart from bringing
     * the app to the front.
     */
    object Launch : MetricsEvent(MobileAppEvents, "launch-app", "Launched the app")
    object Open : MetricsEvent(MobileAppEvents, "open-app", "Opened the app, but it could be already running")
    object Login : MetricsEvent(MobileAppEvents, "login", "User logged in") {
        /**
         * The column takes its values from LoginType, so adding a login flow means adding a
         * constant there.
         */
        internal val type = enumColumn("type", "Type of the user login flow", LoginType::class)

        enum class LoginType {
            WebView,
            QRCode
        }
    }

    /**
     * Four columns describe the chat list layout at load time: one long count and three boolean
     * display flags.
     */
    object ChatListLoaded : MetricsEvent(MobileAppEvents, "chat-list-loaded", "Main screen is loaded") {
        internal val numberOfTabsColumn = longColumn("numberOfTabs", "Number of chat tabs")
        internal val labelsEnabledColumn = booleanColumn("labelsEnabled", "Is labels enabled")
        internal val compactPinnedColumn =
            booleanColumn("compactPinned", "Is compact mode for pinned/favorite chats enabled")
        internal val compactAllColumn = booleanColumn("compactAll", "Is compact mode for all chats enabled")
    }

    object ChatHeaderTapped : MetricsEvent(MobileAppEvents, "chat-header-tapped", "The User clicked on chat header") {
        /**
         * The column is bound to Target through its KClass, so a header tap records one of its
         * five destinations.
         */
        internal val target = enumColumn("target", "Target destination for chat header", Target::class)

        enum class Target {
            MemberProfile,
            Issue,
            CodeReview,
            Article,
            ChannelInfo
        }
    }

    /**
     * Presses on new and on existing reactions are split into two events with no columns, this one
     * and ReactionButton.
     */
    object AddNewReactionButton : MetricsEvent(
        MobileAppEvents,
        "add-new-reaction-button",
        "Press on add new reaction button"
    )

    object ReactionButton : MetricsEvent(MobileAppEvents, "reaction-button", "Press on already existing reaction")

    object OpenMessageMenu : MetricsEvent(MobileAppEvents, "message-context-menu", "Long-press on a message")

    object ContextMenuOnChat : MetricsEvent(MobileAppEvents, "chat-context-menu", "Long-press on chat item")

    object PressMessageMenuItem : MetricsEvent(
        MobileAppEvents,
        "press-item-in-message-menu",
        "Press on an item in a context menu message"
    ) {
        /**
         * Records which item was pressed as a MobileAppEventsMessageMenuType constant.
         */
        internal val menu = enumColumn("menu", "Title of context menu item", MobileAppEventsMessageMenuType::class)
    }

    object SwitchToChatTab : MetricsEvent(MobileAppEvents, "switch-tab", "Switch Tab") {
        /**
         * The tab id is stored as a long, like numberOfTabs in ChatListLoaded.
         */
        internal val tabId = longColumn("tabId", "Chat Tab ID")
    }

    object MessagesLoaded : MetricsEvent(
        MobileAppEvents,
        "messages-loaded",
        "Messages list loaded successfully within certain time (10 sec)"
    ) {
        /**
         * The only column is a boolean, so a false value records a load that did not succeed,
         * without any timing figure.
         */
        internal val successColumn = booleanColumn("success", "Content loaded successfully")
    }

    object AddAttachmentBegin : MetricsEvent(MobileAppEvents, "add-attachment-begin", "Press on AddAttach button")

    object AddToDo : MetricsEvent(MobileAppEvents, "add-todo", "Add a To-Do item") {

        /**
         * Unlike most columns here, this one has no internal modifier, so code outside the module
         * can reach it.
         */
        val todoSourceColumn = enumColumn(
            "todoSource",
            "From which screen to-do item was added",
            Source::class
        )

        /**
         * NotSpecified gives callers that do not know the originating screen a value to pass.
         */
        enum class Source { Todo, Chat, NotSpecified }
    }

    object CompleteToDo : MetricsEvent(MobileAppEvents, "complete-to-do", "Complete a to-do item")

    object DeleteToDo : MetricsEvent(MobileAppEvents, "delete-to-do", "Delete a to-do item")

    object IssueCreated : MetricsEvent(MobileAppEvents, "issue-created", "Issue has been created") {
        /**
         * The qualifier picks the Source nested in IssueCreated, which is separate from
         * AddToDo.Source.
         */
        internal val source = enumColumn("source", "The source of the created issue", IssueCreated.Source::class)

        enum class Source { General, Message, ToDo, Board, Draft }
    }

    object IssueCreateCancelled : MetricsEvent(MobileAppEvents, "issue-cancelled", "Issue has been created")

    object IssueUpdated : MetricsEvent(MobileAppEvents, "issue-updated", "Issue has been updated") {
        /**
         * Field names the part of the issue that changed; for a custom field, fieldVM adds the
         * class name of its view model.
         */
        internal val field = enumColumn("field", "Field that was updated", Field::class)
        internal val fieldVM = classNameColumn("fieldVM", "View model of the custom field that was updated", true)

        enum class Field { Title, Description, Attachments, Status, Assignee, Custom }
    }

    object OpenScreen : MetricsEvent(MobileAppEvents, "open-screen", "Opened screen") {
        internal val screenName = enumColumn("screenName", "Screen name", MobileScreenEvent::class)
    }

    object ChannelTabSelected : MetricsEvent(MobileAppEvents, "channel-tab-opened", "Open tab in channel details screen") {
        internal val tab = enumColumn("tab", "The tab opened in channel details screen", Tab::class)
        /**
         * Used together with tab, this flag separates the tab shown when the screen first opens
         * from later switches by the user.
         */
        internal val initial =
            booleanColumn("initial", "Indicates if tab was initially opened or switched by user")
        enum class Tab {
            Channel, CodeReviewDetails, CodeReviewFiles, CodeReviewDiff
        }
    }

    object CodeReviewSettingsChanged : MetricsEvent(MobileAppEvents, "code-review-settings", "Code review settings changes by the User") {
        /**
         * The event has only this column, so it records which setting changed but not the new
         * value.
         */
        internal val setting = enumColumn("setting", "The setting that has been adjusted", Setting::class)

        enum class Setting {
            FontSize, LinesSpacing, ShowUnresolvedDiscussions, ReviewDisplayStyle, AutomaticallyReadFiles,
            AutomaticallyCollapseReadFiles, IgnoreSpaces, ShowSeparator, ShowLineNumbers, ShowOldLineNumbers, ShowLineSymbols, WrapLines, WrapLinesSpaces
        }
    }

    object CodeReviewDiscussionInteraction : MetricsEvent(MobileAppEvents, "code-review-discussion-interaction", "Interaction with code review discussions and suggestions") {
        /**
         * This Action enum is nested here and is separate from
         * CodeReviewChangesInteraction.Action, although both columns are named action.
         */
        internal val action = enumColumn("action", "Interaction action of the discussion", Action::class)

        enum class Action {
            DraftComment, SubmitComment, UpdateResolveState
        }
    }

    object CodeReviewModify : MetricsEvent(MobileAppEvents,"code-review-modify", "Changes in code review metadata") {
        /**
         * Each event reports one changed metadata field as a Modification constant.
         */
        internal val modification = enumColumn("modification", "Specific change of the Code Review's metadata", Modification::class)

        enum class Modification {
            Title, Description, TargetBranch, Authors, Reviewers, LinkedIssues
        }
    }

    object CodeReviewNavigation : MetricsEvent(MobileAppEvents,"code-review-navigation", "Jumps and navigations in the code review") {
        val navigation = enumColumn("navigation", "Navigation target or navigation type", Navigation::class)

        enum class Navigation {
            Discussion,
            File,
            CodeLine
        }
    }

    object CodeReviewChangesInteraction: MetricsEvent(MobileAppEvents,"code-review-interaction", "Various interactions with Code Review Changes screen") {
        /**
         * Eleven action constants share one column, so each interaction on the changes screen is
         * sent as its own event.
         */
        val action = enumColumn("action", "Interaction action on the screen", Action::class)

        enum class Action {
            ExpandFile,
            CollapseFile,
            ExpandLine,
            ReadFile,
            UnreadFile,
            SearchStarted,
            CopyCode,
            ShareCode,
            CommitsChanged,
            FilesNavigation,
            OwnedByMeToggled
        }
    }
    object CodeReviewChangesStatistics: MetricsEvent(MobileAppEvents,"code-review-statistics", "Statistics collected after using the Code Review Changes screen") {
        /**
         * Duration is an int count of seconds rather than a time type.
         */
        internal val duration = intColumn("duration", "Screen time duration in seconds. Can be recorded with 5 sec tolerance")
        /**
         * Added and deleted lines are summed, so 10 added and 4 deleted lines give 14.
         */
        internal val changesCount = intColumn("changes-count", "Total number of added and deleted lines in Code Review")
        /**
         * An int percentage, so viewing half of the content is recorded as 50.
         */
        internal val codeViewedPercent = intColumn("code-viewed-percent", "Percent of Code Review's content viewed by the User")
        internal val landscapeUsed = booleanColumn("landscape-used", "The user rotated the device to landscape orientation and held it in this position for at least 10 seconds")
        internal val interactionsCount = intColumn("interactions-count", "Total number of various interactions on Code Review screen made by the User")
    }
    /**
     * Carries no columns, so each report records only that an in-app update event occurred.
     */
    object InAppUpdates: MetricsEvent(MobileAppEvents, "in-app-updates", "In app updates")

    object ExpectedIssue : MetricsEvent(MobileAppEvents, "expected-issue", "Expected issue that occurred in the app") {
        /**
         * The issue kind comes from the ExpectedIssueType enum, which is bound by its KClass like
         * the other enum columns.
         */
        internal val issue = enumColumn("issue", "Issue type", ExpectedIssueType::class)
    }
}
