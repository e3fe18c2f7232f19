package circlet.client.api

/**
 * Exhaustive when, so adding a NotificationFilter value fails compilation until it is mapped here.
 * Mentions only keep the unread indicator; NOTHING is muted like MUTE (SettingsVM treats both so).
 */
fun toChatNotificationLevel(filter: NotificationFilter): ChatNotificationLevel =
    when (filter) {
        NotificationFilter.ALL_MESSAGES -> ChatNotificationLevel.AllMessages
        NotificationFilter.MENTIONS -> ChatNotificationLevel.UnreadIndicator
        NotificationFilter.NOTHING, NotificationFilter.MUTE -> ChatNotificationLevel.Mute
    }
