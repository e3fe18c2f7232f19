package circlet.client.api

/**
 * Exhaustive when, so adding a NotificationFilter value fails compilation until it is mapped here.
 */
fun NotificationFilter.toChatNotificationLevel(): ChatNotificationLevel =
    when (this) {
        NotificationFilter.All -> ChatNotificationLevel.AllMessages
        NotificationFilter.Unread -> ChatNotificationLevel.UnreadIndicator
        NotificationFilter.None -> ChatNotificationLevel.Mute
    }
