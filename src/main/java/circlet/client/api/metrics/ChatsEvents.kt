/*
 * Defines the metrics schema for the chats module as one MetricsEventGroup singleton named
 * "chats", with a nested MetricsEvent subclass for each tracked action or timing. Most event
 * classes create one instance in their companion object's init block and attach typed columns to
 * it there, so the columns are set up once, when the class is initialized. Allowed string values
 * come either from fixed literal lists or from enum constants mapped to labels, names or wire
 * names, so those enums also define the accepted values. ChatEvent subclasses get a non-strict
 * channel-type column from their base initializer before their own columns are added.
 */
package circlet.client.api.metrics

import circlet.client.api.M2
import circlet.client.api.NotificationGroupId
import circlet.common.m2.ChatGroupName
import circlet.platform.metrics.product.ConstantEnumerationValuePattern
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.RegexValuePattern

/**
 * Every event below passes this object as its group argument. The nested classes can call its
 * private helpers and member extensions without qualification.
 */
object ChatsEvents : MetricsEventGroup("chats", "Events related to the chats module") {
    /**
     * Builds a new pattern on each call from the label of every ChatGroupName constant, in
     * declaration order. A constant added to that enum becomes an allowed "tab" value for
     * ChatActivated, TabChanged and ContactActivated with no edit here. The spread operator turns
     * the mapped array into the vararg that the factory takes.
     */
    private fun chatGroupNamePattern(): ConstantEnumerationValuePattern =
        MetricsEvent.constantEnumerationPattern(*ChatGroupName.values().map { it.label }.toTypedArray())

    /**
     * Works like chatGroupNamePattern but reads wireName from each ChatsNavigationMethod constant.
     * It is shared by the three channel-switch events, so their "navigationMethod" columns accept
     * the same set of values.
     */
    private fun navigationMethodPattern(): ConstantEnumerationValuePattern =
        MetricsEvent.constantEnumerationPattern(*ChatsNavigationMethod.values().map { it.wireName }.toTypedArray())

    /**
     * Attaches the track-ID column to whichever event it is given. DeliverSpaceNews and
     * ReadSpaceNews both go through it, so they accept the same ID shape.
     */
    private fun addSpaceNewsPostTrackId(event: MetricsEvent) {
        // The regex accepts four digits, two digits and two digits joined by hyphens, optionally
        // followed by a hyphen and one or more digits, so "1234-56-78" and "1234-56-78-12" both
        // fit. Whether a partial match is enough is decided inside RegexValuePattern.
        event.stringColumnWithPattern(
            "spaceNewsPostTrackId",
            "Manually assigned ID to distinguish space news posts",
            RegexValuePattern(Regex("\\d\\d\\d\\d-\\d\\d-\\d\\d(-\\d+)?"))
        )
    }

    /**
     * This is a member extension, so it can be called only where ChatsEvents is in scope, which
     * includes every nested class here. It returns whatever stringColumnWithPattern returns and
     * forwards strict unchanged as the last argument. The prefixes are a hand-kept literal list,
     * so a channel kind missing from it has no allowed value.
     */
    fun MetricsEvent.addChannelTypeColumn(strict: Boolean) =
        stringColumnWithPattern(
            "channelTypePrefix",
            "Type of the channel",
            MetricsEvent.constantEnumerationPattern(
                "app",
                "article",
                "automation-job-feed",
                "billing",
                "code-disc",
                "deploy-target",
                "deployment",
                "call",
                "feed",
                "group",
                "issue",
                "location",
                "mention",
                "obsolete",
                "pfeed",
                "rd-ws-feed",
                "review",
                "review-disc",
                "spnews",
                "team",
                "thread",
                "user",
                "users",
                "ai"
            ),
            strict
        )

    /**
     * Builds the "notification-group" column from the label of each NotificationGroupId constant.
     * Every ChatEvent-based notification event below passes strict = true, and every Default*
     * event passes false. The flag is only forwarded.
     */
    fun MetricsEvent.addNotificationGroupColumn(strict: Boolean) =
        stringColumnWithPattern(
            "notification-group",
            "Notification group name",
            MetricsEvent.constantEnumerationPattern(*NotificationGroupId.values().map { it.label }.toTypedArray()),
            strict
        )

    /**
     * Most events follow this pattern. The companion init runs once, when the class is
     * initialized; it constructs one instance with ChatsEvents as its group and adds columns to
     * it. No field here keeps that instance.
     */
    class ChatActivated : MetricsEvent(ChatsEvents, "chat-activated", "User navigates to chat") {
        companion object {
            init {
                ChatActivated().stringColumnWithPattern("tab", "Tab selected", chatGroupNamePattern())
            }
        }
    }

    class TabChanged : MetricsEvent(ChatsEvents, "tab-changed", "User selects a tab in the contact list") {
        companion object {
            init {
                TabChanged().stringColumnWithPattern("tab", "Tab selected", chatGroupNamePattern())
            }
        }
    }

    /**
     * Unlike ChatActivated and TabChanged, this event also carries the channel-type column, added
     * with strict = true before the tab column.
     */
    class ContactActivated : MetricsEvent(ChatsEvents, "contact-activated", "User selects a contact in the contact list") {
        companion object {
            init {
                val event = ContactActivated()
                event.addChannelTypeColumn(strict = true)

                event.stringColumnWithPattern(
                    "tab",
                    "Tab selected",
                    chatGroupNamePattern()
                )
            }
        }
    }

    /**
     * The nine allowed items are fixed strings kept by hand, not derived from an enum.
     */
    class ContactMenuActivated : MetricsEvent(ChatsEvents, "contact-menu-activated", "User opens a contact menu") {
        companion object {
            init {
                ContactMenuActivated().stringColumnWithPattern(
                    "item",
                    "Item selected",
                    MetricsEvent.constantEnumerationPattern(
                        "Open fullscreen",
                        "Remove from favorites",
                        "Add to favorites",
                        "Unsubscribe",
                        "Subscribe",
                        "Disable notifications",
                        "Allow notifications",
                        "Mark as unread",
                        "Mark as read"
                    )
                )
            }
        }
    }

    /**
     * "from" accepts only these four literal origins.
     */
    class ChannelInfoOpened : MetricsEvent(ChatsEvents, "channel-info-opened", "User opens the 'Channel info' dialog") {
        companion object {
            init {
                ChannelInfoOpened().stringColumnWithPattern(
                    "from",
                    "Where was the dialog opened from",
                    MetricsEvent.constantEnumerationPattern("Routing", "Menu item", "Icon", "Pinned messages")
                )
            }
        }
    }

    /**
     * Events with no columns still construct their instance in the companion init, so the event
     * exists with its name and group. Nothing else is attached to it.
     */
    class ChannelStarred : MetricsEvent(ChatsEvents, "channel-starred", "User stars a channel") {
        companion object {
            init {
                ChannelStarred()
            }
        }
    }

    class DescriptionEdited : MetricsEvent(ChatsEvents, "description-edited", "User edits the channel description") {
        companion object {
            init {
                DescriptionEdited()
            }
        }
    }

    class HeaderMenuActivated : MetricsEvent(ChatsEvents, "header-menu-activated", "User opens the header menu") {
        companion object {
            init {
                HeaderMenuActivated().stringColumnWithPattern(
                    "item",
                    "Item selected",
                    MetricsEvent.constantEnumerationPattern("Mark all as read", "Mark selected tab as read")
                )
            }
        }
    }

    class ExploreMenuActivated : MetricsEvent(ChatsEvents, "explore-menu-activated", "User opens the 'Explore' menu") {
        companion object {
            init {
                ExploreMenuActivated().stringColumnWithPattern(
                    "item",
                    "Item selected",
                    MetricsEvent.constantEnumerationPattern("Browse channels", "Direct message", "Channel", "Conversation", "Personal feed")
                )
            }
        }
    }

    class AppearanceMenuActivated : MetricsEvent(ChatsEvents, "appearance-menu-activated", "User opens the 'Appearance' menu") {
        companion object {
            init {
                AppearanceMenuActivated()
            }
        }
    }

    class CreateChannelDialogOpened : MetricsEvent(ChatsEvents, "create-channel-dialog-opened", "User opens the 'Create channel' dialog") {
        companion object {
            init {
                CreateChannelDialogOpened().stringColumnWithPattern(
                    "from",
                    "Where was the dialog opened from",
                    MetricsEvent.constantEnumerationPattern("All Channels page", "Empty channel", "Chat header", "Menu")
                )
            }
        }
    }

    class CopyLinkFromTimestamp : MetricsEvent(ChatsEvents, "copy-link-from-timestamp", "User clicks the timestamp to copy the permalink") {
        companion object {
            init {
                CopyLinkFromTimestamp()
            }
        }
    }

    /**
     * Base class for chat events that record the channel type. Its init block is an instance
     * initializer, not a companion one, so it runs on every construction. It therefore runs before
     * a subclass's companion code adds further columns to the instance it gets back.
     */
    abstract class ChatEvent(
        name: String,
        description: String
    ) : MetricsEvent(ChatsEvents, name, description) {
        /**
         * The flag is always false here. Events that need strict = true derive from MetricsEvent
         * directly and add the column themselves, as MountMessageFilter does.
         */
        init {
            addChannelTypeColumn(false)
        }
    }

    /**
     * The four message-filter events each add the channel type first with strict = true, and each
     * has a descriptor column. Mount, Switch and Reset also record hasUnread, and each event
     * differs in the filter and count columns that follow.
     */
    class MountMessageFilter : MetricsEvent(ChatsEvents, "mount-message-filter", "A user opens a chat (or page) with filter") {
        companion object {
            init {
                val event = MountMessageFilter()
                event.addChannelTypeColumn(strict = true)
                event.booleanColumn("hasUnread", "Whether there are filtered out unread messages")
                event.classNameColumn("descriptor", "Current page descriptor")
                event.classNameColumn("filterProvider", "Active filter")
                event.intColumn("filterProviderItemCount", "Number of messages matching the filter")
                // The third argument, true, is passed only for totalMessageCount here, in
                // SwitchMessageFilter and in MessageFilterJump. The other int columns omit it.
                event.intColumn("totalMessageCount", "Total message count in the channel", true)
            }
        }
    }

    /**
     * Records the filters on both sides of the switch, but the item count only for the new one.
     */
    class SwitchMessageFilter : MetricsEvent(ChatsEvents, "switch-message-filter", "A user switches message filter") {
        companion object {
            init {
                val event = SwitchMessageFilter()
                event.addChannelTypeColumn(strict = true)
                event.booleanColumn("hasUnread", "Whether there are filtered out unread messages")
                event.classNameColumn("descriptor", "Current page descriptor")
                event.classNameColumn("previousFilterProvider", "Filter which was active right before the switch")
                event.classNameColumn("nextFilterProvider", "Filter which user switches to")
                event.intColumn("nextFilterProviderItemCount", "Number of messages matching the filter")
                event.intColumn("totalMessageCount", "Total message count in the channel", true)
            }
        }
    }

    /**
     * This event records no message counts. The reset method comes from ResetMessageFilterWay.
     */
    class ResetMessageFilter : MetricsEvent(ChatsEvents, "reset-message-filter", "A user resets message filter") {
        companion object {
            init {
                val event = ResetMessageFilter()
                event.addChannelTypeColumn(strict = true)
                event.booleanColumn("hasUnread", "Whether there are filtered out unread messages")
                event.classNameColumn("descriptor", "Current page descriptor")
                event.classNameColumn("previousFilterProvider", "Filter which was active right before the reset")
                // The lambda maps each constant to its name, so UNREAD_DOT_CLICK is recorded as
                // "UNREAD_DOT_CLICK". Renaming a constant changes the value that is recorded.
                event.enumColumn<ResetMessageFilterWay>(
                    "resetWay",
                    "The way reset was performed"
                ) { it.name }
            }
        }
    }

    /**
     * This event has no hasUnread column. Two booleans record the direction and whether a shortcut
     * was used.
     */
    class MessageFilterJump : MetricsEvent(ChatsEvents, "message-filter-jump", "A user jumps to next/previous message in message filter") {
        companion object {
            init {
                val event = MessageFilterJump()
                event.addChannelTypeColumn(strict = true)
                event.classNameColumn("descriptor", "Current page descriptor")
                event.classNameColumn("filterProvider", "Currently selected filter")
                event.intColumn("filterProviderItemCount", "Number of messages matching the filter")
                event.booleanColumn("isJumpUp", "Whether the jump happens in upward direction")
                event.booleanColumn("jumpedWithKeyboardShortcut", "Whether the jump is performed using keyboard shortcut")
                event.intColumn("totalMessageCount", "Total message count in the channel", true)
            }
        }
    }

    /**
     * Its only column is the non-strict channel type that ChatEvent's initializer adds.
     */
    class JumpedToDateWithFloatingButton : ChatEvent("jumped-to-date-with-floating-button", "Jumped to the first message of the day by using floating date separator") {
        companion object {
            init {
                JumpedToDateWithFloatingButton()
            }
        }
    }

    /**
     * Gets the inherited channel-type column first, then channelAccess.
     */
    class StartChannel : ChatEvent("start-chat-channel", "A user creates a new chat channel") {
        companion object {
            init {
                // Stores the name of an M2.Access constant, using the same name mapping as
                // resetWay.
                StartChannel().enumColumn<M2.Access>(
                    "channelAccess",
                    "Channel access type. Whether it's public or private"
                ) { it.name }
            }
        }
    }

    /**
     * Derives from MetricsEvent, not ChatEvent, so it has no channel-type column.
     */
    class StartConversation : MetricsEvent(ChatsEvents, "start-conversation", "User starts a conversation") {
        companion object {
            init {
                // eventOrigin values are ConversationOrigin names, for example "CHAT_HEADER".
                StartConversation().enumColumn<ConversationOrigin>(
                    "eventOrigin",
                    "A place where from the conversation creation dialog is invoked",
                ) { it.name }
            }
        }
    }

    /**
     * Through ResetMessageFilter's { it.name } mapping, these constant names are the stored
     * resetWay values.
     */
    enum class ResetMessageFilterWay {
        CROSS_CLICK,
        BEGINNING_MARK_CLICK,
        UNREAD_DOT_CLICK
    }

    /**
     * StartThread, SendTextMessage and SendChatPostponedMessage add nothing of their own. Each
     * carries only the inherited channel-type column.
     */
    class StartThread : ChatEvent("start-chat-thread", "A user starts a thread in a chat") {
        companion object {
            init {
                StartThread()
            }
        }
    }

    class SendTextMessage : ChatEvent("send-chat-text-message", "A user sends a chat message") {
        companion object {
            init {
                SendTextMessage()
            }
        }
    }

    class SendChatPostponedMessage : ChatEvent("send-chat-postponed-message", "A user sends a chat postponed message") {
        companion object {
            init {
                SendChatPostponedMessage()
            }
        }
    }

    /**
     * Because this is a ChatEvent subclass, the instance already has the channel-type column
     * before the notification-group column and the muted flag are added.
     */
    class NotificationsMuted : ChatEvent("notifications-muted", "User mutes or unmutes chat") {
        companion object {
            init {
                val event = NotificationsMuted()
                event.addNotificationGroupColumn(strict = true)
                event.booleanColumn("muted", "Whether chat is muted")
            }
        }
    }

    class NotificationsEnabled : ChatEvent("notifications-enabled", "User toggles notifications") {
        companion object {
            init {
                val event = NotificationsEnabled()
                event.addNotificationGroupColumn(strict = true)
                event.booleanColumn("enabled", "Whether notifications are enabled")
            }
        }
    }

    class EmailNotificationsEnabled : ChatEvent("email-notifications-enabled", "User toggles email notifications") {
        companion object {
            init {
                val event = EmailNotificationsEnabled()
                event.addNotificationGroupColumn(strict = true)
                event.booleanColumn("enabled", "Whether email notifications are enabled")
            }
        }
    }

    /**
     * Its only columns are the inherited channel type and the strict notification group.
     */
    class NotificationSettingsUnsubscribed : ChatEvent("notification-settings-unsubscribed", "User unsubscribes") {
        companion object {
            init {
                NotificationSettingsUnsubscribed().addNotificationGroupColumn(strict = true)
            }
        }
    }

    /**
     * Labels, not constant names, are the allowed "from" values of NotificationSettingsReset; for
     * example, GROUP_NOTIFICATIONS is accepted as "Group notifications page". Editing a label
     * changes the accepted value.
     */
    enum class NotificationSettingsResetOrigin(val label: String) {
        NOTIFICATIONS_POPUP("Notification settings popup"),
        GROUP_NOTIFICATIONS("Group notifications page")
    }

    class NotificationSettingsReset : ChatEvent("notification-settings-reset", "User resets notification settings") {
        companion object {
            init {
                val event = NotificationSettingsReset()
                event.addNotificationGroupColumn(strict = true)
                event.stringColumnWithPattern(
                    "from",
                    "Where were the settings reset",
                    MetricsEvent.constantEnumerationPattern(*NotificationSettingsResetOrigin.values().map { it.label }.toTypedArray())
                )
            }
        }
    }

    /**
     * Supplies the "from" labels for GlobalNotificationSettingsOpened. NOTIFICATIONS_POPUP has the
     * same label as in NotificationSettingsResetOrigin, but the two enums are independent and can
     * drift apart.
     */
    enum class GlobalNotificationSettingsNavigationOrigin(val label: String) {
        NOTIFICATIONS_POPUP("Notification settings popup"),
        PROFILE_PAGE("Profile page")
    }

    /**
     * Derives from MetricsEvent, so unlike NotificationSettingsOpened it has neither a
     * channel-type nor a notification-group column.
     */
    class GlobalNotificationSettingsOpened : MetricsEvent(ChatsEvents, "global-notifications-settings-opened", "User opens the global notification settings page") {
        companion object {
            init {
                GlobalNotificationSettingsOpened().stringColumnWithPattern(
                    "from",
                    "Where was the settings page opened from",
                    MetricsEvent.constantEnumerationPattern(*GlobalNotificationSettingsNavigationOrigin.values().map { it.label }.toTypedArray())
                )
            }
        }
    }

    class NotificationSettingsOpened : ChatEvent("notification-settings-opened", "User opens notification settings") {
        companion object {
            init {
                NotificationSettingsOpened().addNotificationGroupColumn(strict = true)
            }
        }
    }

    /**
     * MessageAvatarUsed, ReactionBarUsed and ThreadBarUsed each record one "type" column with a
     * short fixed list.
     */
    class MessageAvatarUsed : MetricsEvent(ChatsEvents, "message-avatar-used", "User interacts with the username/avatar of a message") {
        companion object {
            init {
                MessageAvatarUsed().stringColumnWithPattern(
                    "type",
                    "Interaction type",
                    MetricsEvent.constantEnumerationPattern("Click", "Popup")
                )
            }
        }
    }

    class ReactionBarUsed : MetricsEvent(ChatsEvents, "reaction-bar-used", "User interacts with the reaction bar") {
        companion object {
            init {
                ReactionBarUsed().stringColumnWithPattern(
                    "type",
                    "Interaction type",
                    MetricsEvent.constantEnumerationPattern("Add new", "Add", "Remove")
                )
            }
        }
    }

    class ThreadBarUsed : MetricsEvent(ChatsEvents, "thread-bar-used", "User interacts with the thread bar") {
        companion object {
            init {
                ThreadBarUsed().stringColumnWithPattern(
                    "type",
                    "Interaction type",
                    MetricsEvent.constantEnumerationPattern("Open", "Close", "Fullscreen")
                )
            }
        }
    }

    class GotoLastUnread : MetricsEvent(ChatsEvents, "goto-last-unread", "User clicks on the floating unread indicator") {
        companion object {
            init {
                GotoLastUnread()
            }
        }
    }

    /**
     * The eighteen allowed items are fixed strings listed alphabetically. A new menu button needs
     * an entry here for its value to be in the list.
     */
    class MessageMenuActivated : MetricsEvent(ChatsEvents, "message-menu-activated", "User clicks one of the buttons in the floating message menu") {
        companion object {
            init {
                MessageMenuActivated().stringColumnWithPattern(
                    "item",
                    "Item selected",
                    MetricsEvent.constantEnumerationPattern(
                        "Add reaction",
                        "Add to to-do list",
                        "Copy link",
                        "Delete",
                        "Edit",
                        "Mark as unread",
                        "More",
                        "Open thread",
                        "Pin",
                        "Quote",
                        "Remind me",
                        "Remove from to-do list",
                        "Remove reminder",
                        "Reply to thread",
                        "Start thread",
                        "Subscribe to replies",
                        "Unpin",
                        "Unsubscribe from replies"
                    )
                )
            }
        }
    }

    /**
     * The new instance goes straight into addSpaceNewsPostTrackId, which gives it its only column.
     */
    class DeliverSpaceNews : MetricsEvent(ChatsEvents, "deliver-space-news-post", "A user reads a space news post")
    {
        companion object {
            init {
                addSpaceNewsPostTrackId(DeliverSpaceNews())
            }
        }
    }

    /**
     * A channel-switch timing event with three millisecond long columns, where totalTime runs from
     * the click to the end of rendering. Its channel type is added with strict = false, while
     * ChatHistoryHanging and ChatCancelled pass true.
     */
    class ChatHistoryActivated : MetricsEvent(ChatsEvents, "chat-history-activated", "User switches chat channel") {
        companion object {
            init {
                val event = ChatHistoryActivated()
                event.addChannelTypeColumn(strict = false)
                event.stringColumnWithPattern(
                    "navigationMethod",
                    "What caused channel switch",
                    navigationMethodPattern()
                )
                event.longColumn("timeToPrepareChannel", "Time spent on preparing the channel and loading messages, ms")
                event.longColumn("timeToRenderMessages", "Time spent on rendering the chat history, ms")
                event.longColumn("totalTime", "Total time elapsed from click on the contact to the end of messages rendering, ms")
                // ChatCancelled declares fromCache the same way, with defaultValue = false passed
                // by name.
                event.booleanColumn("fromCache", "", defaultValue = false)
            }
        }
    }

    /**
     * Shares the channel type and navigationMethod with ChatHistoryActivated but has no timing
     * columns.
     */
    class ChatHistoryHanging : MetricsEvent(ChatsEvents, "chat-history-hanging", "Messages rendering is timed out after channel switch") {
        companion object {
            init {
                val event = ChatHistoryHanging()
                event.addChannelTypeColumn(strict = true)
                event.stringColumnWithPattern(
                    "navigationMethod",
                    "What caused channel switch",
                    navigationMethodPattern()
                )
            }
        }
    }

    /**
     * Keeps only totalTime of the three timings, with the same description text as
     * ChatHistoryActivated's totalTime.
     */
    class ChatCancelled : MetricsEvent(ChatsEvents, "chat-cancelled", "User stopped waiting for chat to load") {
        companion object {
            init {
                val event = ChatCancelled()
                event.addChannelTypeColumn(strict = true)
                event.stringColumnWithPattern(
                    "navigationMethod",
                    "What caused channel switch",
                    navigationMethodPattern()
                )
                event.longColumn(
                    "totalTime",
                    "Total time elapsed from click on the contact to the end of messages rendering, ms"
                )

                event.booleanColumn("fromCache", "", defaultValue = false)
            }
        }
    }

    class MentionsPanelActivated : MetricsEvent(ChatsEvents, "mentions-panel-activated", "User opens the 'Mentions' panel") {
        companion object {
            init {
                MentionsPanelActivated()
            }
        }
    }

    class SearchOpened : MetricsEvent(ChatsEvents, "search-opened", "User opens the 'Search' dialog") {
        companion object {
            init {
                SearchOpened()
            }
        }
    }

    class MentionSelected : MetricsEvent(ChatsEvents, "mention-selected", "User clicks one of the mentions") {
        companion object {
            init {
                MentionSelected()
            }
        }
    }

    /**
     * The send-on-enter, ligature and link-paste settings events each record one boolean named
     * "enabled". LineLengthChanged uses two fixed strings instead.
     */
    class SendOnEnterChanged : MetricsEvent(ChatsEvents, "send-on-enter-changed", "Send on enter changed") {
        companion object {
            init {
                SendOnEnterChanged().booleanColumn("enabled", "Enabled")
            }
        }
    }

    class FontLigaturesInCodeSnippetsChanged : MetricsEvent(ChatsEvents, "chats-font-ligatures-in-code-snippets-changed", "Font ligatures in code snippets changed") {
        companion object {
            init {
                FontLigaturesInCodeSnippetsChanged().booleanColumn("enabled", "Enabled")
            }
        }
    }

    class LineLengthChanged : MetricsEvent(ChatsEvents, "line-length-changed", "Line length changed") {
        companion object {
            init {
                LineLengthChanged().stringColumnWithPattern(
                    "lineLength",
                    "Line length",
                    MetricsEvent.constantEnumerationPattern("Comfortable reading", "Full width")
                )
            }
        }
    }

    class LinkPasteOverTextChanged : MetricsEvent(ChatsEvents, "link-paste-over-text-changed", "Link paste over text changed") {
        companion object {
            init {
                LinkPasteOverTextChanged().booleanColumn("enabled", "Enabled")
            }
        }
    }

    class DefaultNotificationsEnabled : MetricsEvent(ChatsEvents, "default-notifications-enabled", "User toggles notifications in default notification scheme") {
        companion object {
            @JvmField
            val instance = DefaultNotificationsEnabled()
            /**
             * Holds the value that addNotificationGroupColumn returns, so callers can refer to
             * this column directly.
             */
            @JvmField
            val groupColumn = instance.addNotificationGroupColumn(strict = false)
            @JvmField
            val enabledColumn = instance.booleanColumn("enabled", "Whether notifications are enabled for chats in group by default")
        }
    }

    /**
     * Has the same columns as DefaultNotificationsEnabled, but they are built in an init block, so
     * no reference to the instance or its columns is kept.
     */
    class DefaultEmailNotificationsEnabled : MetricsEvent(ChatsEvents, "default-email-notifications-enabled", "User toggles email notifications in default notification scheme") {
        companion object {
            init {
                val event = DefaultEmailNotificationsEnabled()
                event.addNotificationGroupColumn(strict = false)
                event.booleanColumn("enabled", "Whether email notifications are enabled for chats in group by default")
            }
        }
    }

    /**
     * Uses the same stored-field layout and ordering rule as DefaultNotificationsEnabled, with a
     * "muted" column in place of "enabled".
     */
    class DefaultNotificationsMuted : MetricsEvent(ChatsEvents, "default-notification-muted", "User mutes or unmutes default notification scheme") {
        companion object {
            @JvmField
            val instance = DefaultNotificationsMuted()
            @JvmField
            val groupColumn = instance.addNotificationGroupColumn(strict = false)
            @JvmField
            val mutedColumn = instance.booleanColumn("muted", "Whether chats in group are muted by default")
        }
    }

    /**
     * Has no channel-type or notification-group column. Three independent booleans record the
     * settings state.
     */
    class OldNotificationSettingsChanged : MetricsEvent(ChatsEvents, "notification-settings-changed", "User changes notification settings") {
        companion object {
            init {
                val event = OldNotificationSettingsChanged()
                event.booleanColumn("enabled", "Whether notifications are enabled")
                event.booleanColumn("pushNotifications", "Whether push notifications are enabled")
                event.booleanColumn("emailNotifications", "Whether email notifications are enabled")
            }
        }
    }

    /**
     * A ChatEvent subclass with a strict group column. Its default-scheme counterpart,
     * DefaultSubscriptionToAllThreadsEnabled, passes strict = false.
     */
    class SubscriptionToAllThreadsEnabled : ChatEvent("subscribe-to-all-threads-enabled", "User toggles automatic subscription to all threads") {
        companion object {
            init {
                val event = SubscriptionToAllThreadsEnabled()
                event.addNotificationGroupColumn(strict = true)
                event.booleanColumn("enabled", "Whether user is subscribed to all threads in chat by default")
            }
        }
    }

    /**
     * Like the other default-scheme events, it has a non-strict group column and a single
     * "enabled" flag.
     */
    class DefaultNotificationsAboutThreadsEnabled : MetricsEvent(ChatsEvents, "default-thread-notifications-enabled", "User toggles email notifications in default notification scheme") {
        companion object {
            init {
                val event = DefaultNotificationsAboutThreadsEnabled()
                event.addNotificationGroupColumn(strict = false)
                event.booleanColumn("enabled", "Whether push notifications are sent for all threads")
            }
        }
    }

    class DefaultSubscriptionToAllThreadsEnabled : MetricsEvent(ChatsEvents, "default-subscribe-to-all-threads-enabled", "User toggles automatic subscription to all threads in default notification scheme") {
        companion object {
            @JvmField
            val instance = DefaultSubscriptionToAllThreadsEnabled()
            @JvmField
            val groupColumn = instance.addNotificationGroupColumn(strict = false)
            @JvmField
            val enabledColumn = instance.booleanColumn("enabled", "Whether user is subscribed to all threads in group by default")
        }
    }

    /**
     * Gets the same single track-ID column as DeliverSpaceNews, through the shared private helper.
     */
    class ReadSpaceNews : MetricsEvent(ChatsEvents, "read-space-news-post", "A user reads a space news post") {
        companion object {
            init {
                addSpaceNewsPostTrackId(ReadSpaceNews())
            }
        }
    }

    /**
     * The names of these constants are the values StartConversation records for eventOrigin, so
     * renaming one changes what is stored.
     */
    enum class ConversationOrigin {
        CHAT_HEADER,
        P2P_CHANNEL,
        CONVERSATION
    }
}
